/*
 * Keeps a dead player's items in a grave block entity and hands them back when the grave is
 * opened. giveInventory may first remove a random share of the items. It then fires the restore
 * event and optionally auto-equips. Next it moves tools and weapons into free hotbar slots, gives
 * out every other stack and returns any displaced hotbar items, optionally reverses the main
 * inventory, and finally removes the grave through removeGraveBy. The need-access flag and the
 * last off-hand item are set at death and saved with the 255-slot inventory. Client and server
 * ticks both delegate to commonTick.
 */
package ovh.corail.tombstone.block.entity;

import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.IntStream;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.ItemStackWithSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemHandlerHelper;
import net.minecraftforge.items.ItemStackHandler;

import ovh.corail.tombstone.config.ConfigTombstone;
import ovh.corail.tombstone.config.SharedConfigTombstone;
import ovh.corail.tombstone.event.EventFactory;
import ovh.corail.tombstone.helper.DeathHandler;
import ovh.corail.tombstone.helper.EffectHelper;
import ovh.corail.tombstone.helper.EntityHelper;
import ovh.corail.tombstone.helper.Helper;
import ovh.corail.tombstone.helper.InventoryHelper;
import ovh.corail.tombstone.helper.LangKey;
import ovh.corail.tombstone.helper.Location;
import ovh.corail.tombstone.helper.PlayerPreference;
import ovh.corail.tombstone.helper.RegistryHelper;
import ovh.corail.tombstone.helper.SerializationHelper;
import ovh.corail.tombstone.helper.TimeHelper;
import ovh.corail.tombstone.registry.ModBlocks;
import ovh.corail.tombstone.registry.ModEffects;

public final class BlockEntityPlayerGrave extends BlockEntityWritableGrave {
    /**
     * Initial slot count; deserialize can resize the handler to the saved "Size".
     */
    private static final int INVENTORY_SIZE = 255;
    private final BlockEntityPlayerGrave.GraveStackHandler inventory = new BlockEntityPlayerGrave.GraveStackHandler(INVENTORY_SIZE);
    /**
     * Set by setOwner; callers should read it through getNeedAccess, which also applies the decay
     * time.
     */
    private boolean needAccess = false;
    /**
     * Starts as air and is never set back to air by setLastOffhandItem; auto-equip uses it.
     */
    private Item lastOffhandItem = Items.AIR;

    public BlockEntityPlayerGrave(BlockPos pos, BlockState state) {
        super(ModBlocks.tile_grave, pos, state);
    }

    public IItemHandler getInventory() {
        return inventory;
    }

    public void giveInventory(ServerPlayer player) {
        // Does nothing without a level or for a player that EntityHelper rejects.
        if (Objects.isNull(getLevel()) || !EntityHelper.isValidServerPlayer(player)) { return; }
        // check losses on death
        boolean hasLosses = ConfigTombstone.player_death.chanceLossOnDeath.get() > 0 && ConfigTombstone.player_death.percentLossOnDeath.get() > 0
                && (!ConfigTombstone.player_death.lossOnDeathOnlyForAbandonedGrave.get() || !getNeedAccess())
                && Helper.RANDOM.nextInt(100) < ConfigTombstone.player_death.chanceLossOnDeath.get();
        // Losses happen only if chance and percent are both positive and the 0–99 roll is below
        // the chance. Example: with a chance of 30, rolls 0 to 29 pass. If losses are limited to
        // abandoned graves, the grave must also no longer need access.
        if (hasLosses) {
            // Config percent as a fraction, e.g. 25 becomes 0.25.
            float percentLossOnDeath = ConfigTombstone.player_death.percentLossOnDeath.get() * 0.01F;
            int countLoss = 0;
            ItemStack stack;
            for (int slotId = 0; slotId < inventory.getSlots(); slotId++) {
                stack = inventory.getStackInSlot(slotId);
                if (stack.isEmpty()) { continue; }
                if (stack.isStackable()) {
                    // Rounded share of the stack: 10 items at 0.25 gives round(2.5) = 3 removed,
                    // while 1 item at 0.25 rounds to 0, so a single item is never lost this way.
                    int losses = Math.round(stack.getCount() * percentLossOnDeath);
                    if (losses > 0) {
                        inventory.extractItem(slotId, losses, false);
                        countLoss++;
                    }
                } else if (!ConfigTombstone.player_death.lossOnDeathOnlyForStackableItems.get() && Helper.RANDOM.nextFloat() <= percentLossOnDeath) {
                    // An unstackable item is deleted whole with a probability equal to the
                    // fraction, unless the config restricts losses to stackable items.
                    inventory.setStackInSlot(slotId, ItemStack.EMPTY);
                    countLoss++;
                }
            }
            // One message, however many slots lost items.
            if (countLoss > 0) {
                LangKey.MESSAGE_LOSSES_ON_DEATH.sendSpecialMessage(player);
            }
        }
        // Fired after losses are applied and before any item leaves the grave.
        EventFactory.onRestoreInventory(player, this);

        // auto equip
        PlayerPreference playerPreference = PlayerPreference.get(player);
        // Equipping runs before any stack is handed out, so armour and off-hand come from the
        // grave first.
        if (playerPreference.getAutoEquipRule().equipOnGraveRecovery()) {
            InventoryHelper.autoequip(player, inventory, lastOffhandItem);
        }

        int slotId, playerSlotId;
        ItemStack stack;
        IItemHandler itemHandler;
        // Holds hotbar stacks pushed out by grave tools; they are given back after the grave is
        // emptied, into whatever space is left.
        NonNullList<ItemStack> swapItems = NonNullList.create();
        // move weapons and tools from the grave to the hotbar
        if (playerPreference.priorizeToolOnHotbar()) {
            itemHandler = InventoryHelper.getItemHandler(player);
            // Starts at -1 so the first do-while step checks hotbar slot 0; the loop ends once all
            // 9 hotbar slots are used.
            playerSlotId = -1;
            for (slotId = 0; slotId < inventory.getSlots() && playerSlotId < 9; slotId++) {
                if (!InventoryHelper.isToolOrMelee(inventory.getStackInSlot(slotId))) { continue; }
                // Advances to the next hotbar slot that does not hold a tool or melee item; past the
                // hotbar (9), the tools left are given with the rest of the grave.
                do playerSlotId++; while (playerSlotId < 9 && InventoryHelper.isToolOrMelee(itemHandler.getStackInSlot(playerSlotId)));
                // No hotbar slot without a tool remains.
                if (playerSlotId >= 9) { break; }
                stack = itemHandler.getStackInSlot(playerSlotId);
                if (!stack.isEmpty()) {
                    swapItems.add(itemHandler.extractItem(playerSlotId, stack.getCount(), false));
                }
                // Gives the whole grave stack with this hotbar slot as the preferred target.
                ItemHandlerHelper.giveItemToPlayer(player, inventory.extractItem(slotId, inventory.getStackInSlot(slotId).getCount(), false), playerSlotId);
                // The whole grave slot was extracted, so it is left empty.
                inventory.setStackInSlot(slotId, ItemStack.EMPTY);
            }
        }
        // give the rest
        for (int i = 0; i < inventory.getSlots(); i++) {
            // A copy is given and the slot cleared, so the grave keeps nothing already handed out.
            stack = inventory.getStackInSlot(i);
            if (!stack.isEmpty()) {
                ItemHandlerHelper.giveItemToPlayer(player, stack.copy());
                inventory.setStackInSlot(i, ItemStack.EMPTY);
            }
        }
        // give back swap items
        if (!swapItems.isEmpty()) {
            // Displaced hotbar items go back last, after all grave stacks.
            swapItems.forEach(swapStack -> ItemHandlerHelper.giveItemToPlayer(player, swapStack));
            swapItems.clear();
        }
        // spawn previous player inventory at the end
        if (PlayerPreference.get(player).isReverseInventorySorting()) {
            // Snapshot of slots 9 onward (the inventory past the hotbar), taken before any write
            // so the loop below reads the old order.
            List<ItemStack> orderedList = IntStream.range(9, player.getInventory().getNonEquipmentItems().size()).mapToObj(player.getInventory().getNonEquipmentItems()::get).toList();
            int j = 0;
            // Writes the snapshot back to front: with slots 9 to 35, slot 35 gets the old slot 9
            // and slot 9 gets the old slot 35.
            for (int i = player.getInventory().getNonEquipmentItems().size() - 1; i >= 9; i--) {
                player.getInventory().setItem(i, orderedList.get(j++));
            }
        }

        // remove grave
        removeGraveBy(player);
        // cap the ghostly shape duration
        EffectHelper.capDuration(player, ModEffects.ghostly_shape, 100);
        // sync
        player.inventoryMenu.broadcastChanges();
        // Sent after the grave is removed and the menu synced.
        LangKey.MESSAGE_OPEN_GRAVE_SUCCESS.sendMessage(player);
    }

    private void removeGraveBy(ServerPlayer player) {
        if (Objects.isNull(getLevel())) {
            return;
        }
        // The owner is the opener when the names match; otherwise the owner is looked up online by
        // name, giving null when offline or without a server.
        ServerPlayer owner = player.getGameProfile().name().equals(ownerName) ? player :
                Optional.ofNullable(player.level().getServer())
                        .map(MinecraftServer::getPlayerList)
                        .map(list -> list.getPlayerByName(ownerName))
                        .orElse(null);

        if (Objects.nonNull(owner)) {
            // The owner's record is updated only when the owner is online, but the block itself is
            // removed either way.
            DeathHandler.INSTANCE.removeGrave(owner, new Location(worldPosition, getLevel()));
        }
        // Always remove the grave
        DeathHandler.INSTANCE.removeAndEmptyPlayerGrave(getLevel(), worldPosition);

        // Played at the opener's position; a null player argument means no player is excluded from
        // hearing it.
        getLevel().playSound(null, player.getX(), player.getY(), player.getZ(), SoundEvents.ZOMBIE_BREAK_WOODEN_DOOR, SoundSource.BLOCKS, 0.5F, 0.5F);
    }

    public void setOwner(Player player, long deathDate, boolean needAccess) {
        // The flag is stored before the owner's id, name and death date go to the superclass.
        this.needAccess = needAccess;
        setOwner(player.getGameProfile().id(), player.getGameProfile().name(), deathDate);
    }

    public boolean getNeedAccess() {
        int decayTime = SharedConfigTombstone.player_death.decayTime.get();
        // True only while the flag is set and the grave has not decayed; -1 means it never decays.
        // Example: with a decay of 30 minutes, a grave 20 minutes old still needs access.
        return this.needAccess && (decayTime == -1 || TimeHelper.worldTicks(getLevel()) - getDeathMCTime() < TimeHelper.tickFromMinute(decayTime));
    }

    public Item getLastOffhandItem() {
        return lastOffhandItem;
    }

    public void setLastOffhandItem(Item item) {
        // Air is ignored, so an empty off-hand at a later call does not erase the remembered item.
        if (item != Items.AIR) {
            lastOffhandItem = item;
        }
    }

    @Override
    public void saveAdditional(final ValueOutput valueOutput) {
        super.saveAdditional(valueOutput);
        inventory.serialize(valueOutput);
        // Written only when the item has a registry name.
        Optional.ofNullable(RegistryHelper.getRegistryName(lastOffhandItem))
                .ifPresent(rl -> SerializationHelper.setString(valueOutput, "last_offhand_item", rl.toString()));
    }

    @Override
    protected void writeShared(final ValueOutput valueOutput) {
        super.writeShared(valueOutput);
        // Unlike the inventory, need_access goes out with the shared data, while loadAdditional
        // reads it back with everything else.
        SerializationHelper.setBoolean(valueOutput, "need_access", needAccess);
    }

    @Override
    public void loadAdditional(final ValueInput valueInput) {
        super.loadAdditional(valueInput);
        inventory.deserialize(valueInput);
        needAccess = SerializationHelper.getBoolean(valueInput, "need_access");
        // If the key is absent or no registered item matches, the current value stays.
        SerializationHelper.getOptionalString(valueInput, "last_offhand_item")
                .map(Identifier::parse)
                .flatMap(rl -> Optional.ofNullable(RegistryHelper.getItem(rl)))
                .ifPresent(item -> lastOffhandItem = item);
    }

    /**
     * Client and server ticks run the same commonTick.
     */
    public static void clientTick(final Level level, final BlockPos pos, final BlockState state, final BlockEntityPlayerGrave grave) {
        commonTick(level, pos, state, grave);
    }

    public static void serverTick(final Level level, final BlockPos pos, final BlockState state, final BlockEntityPlayerGrave grave) {
        commonTick(level, pos, state, grave);
    }

    /**
     * Item handler that saves only non-empty slots with their indices, plus the total size.
     */
    private static final class GraveStackHandler extends ItemStackHandler {
        public GraveStackHandler(int inventorySize) {
            super(inventorySize);
        }

        public void serialize(ValueOutput output) {
            ValueOutput.TypedOutputList<ItemStackWithSlot> itemList = output.list("Items", ItemStackWithSlot.CODEC);
            for (int i = 0; i < this.stacks.size(); i++) {
                ItemStack stack = this.stacks.get(i);
                if (!stack.isEmpty()) {
                    itemList.add(new ItemStackWithSlot(i, stack));
                }
            }
            output.putInt("Size", this.stacks.size());
        }

        public void deserialize(ValueInput input) {
            // Resizing comes first because setSize replaces the slot list; a missing "Size" keeps
            // the current size.
            setSize(input.getIntOr("Size", this.stacks.size()));
            input.listOrEmpty("Items", ItemStackWithSlot.CODEC).forEach(slot -> {
                // Saved entries whose index lies outside the new size are skipped.
                if (slot.isValidInContainer(this.stacks.size())) {
                    this.stacks.set(slot.slot(), slot.stack());
                }
            });
        }
    }
}
