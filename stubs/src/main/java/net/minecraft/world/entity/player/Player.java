// Stand-in for Minecraft's Player: only the members this mod calls.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import java.util.Optional;

import net.minecraft.core.GlobalPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import java.util.EnumMap;
import java.util.Map;
import java.util.OptionalInt;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.MenuProvider;
import org.jetbrains.annotations.Nullable;
import net.minecraft.stats.Stat;
import net.minecraft.world.entity.EquipmentSlot;

public abstract class Player extends LivingEntity {
    /** Forge: the part of the persistent data that a respawn keeps. */
    public static final String PERSISTED_NBT_TAG = "PlayerPersisted";
    private final GameProfile gameProfile;

    protected Player(Level level, GameProfile gameProfile) {
        super(EntityType.PLAYER, level);
        this.gameProfile = gameProfile;
        this.uuid = gameProfile.id();
    }

    public GameProfile getGameProfile() {
        return gameProfile;
    }

    private final Inventory inventory = new Inventory();
    @Nullable
    public net.minecraft.world.entity.projectile.FishingHook fishing;
    private Optional<GlobalPos> lastDeathLocation = Optional.empty();

    public Inventory getInventory() {
        return inventory;
    }

    @Override
    public Component getName() {
        return Component.literal(gameProfile.name());
    }

    public Optional<GlobalPos> getLastDeathLocation() {
        return lastDeathLocation;
    }

    public void setLastDeathLocation(Optional<GlobalPos> lastDeathLocation) {
        this.lastDeathLocation = lastDeathLocation;
    }

    public void displayClientMessage(Component message, boolean overlay) {
    }


    private final Abilities abilities = new Abilities();


    private final ItemCooldowns cooldowns = new ItemCooldowns();


    public final AbstractContainerMenu inventoryMenu = new AbstractContainerMenu(0) {
        @Override
        public boolean stillValid(Player player) {
            return true;
        }
    }

;


    public AbstractContainerMenu containerMenu = inventoryMenu;


    private int containerCounter;


    public Abilities getAbilities() {
        return abilities;
    }


    public ItemCooldowns getCooldowns() {
        return cooldowns;
    }


    public boolean isSecondaryUseActive() {
        return isShiftKeyDown();
    }


    /** Opens the provider's menu; its id, or empty when the provider gives none. */
    public OptionalInt openMenu(@Nullable MenuProvider provider) {
        final AbstractContainerMenu menu = provider == null ? null : provider.createMenu(++containerCounter, inventory, this);
        if (menu == null) {
            return OptionalInt.empty();
        }
        containerMenu = menu;
        return OptionalInt.of(menu.containerId);
    }


    public void closeContainer() {
        containerMenu.removed(this);
        containerMenu = inventoryMenu;
    }


    /** The client's trade screen of that id gets the offers. */
    public void sendMerchantOffers(int containerId, MerchantOffers offers, int level, int xp, boolean showProgress, boolean canRestock) {
        if (containerMenu instanceof MerchantMenu merchantMenu && merchantMenu.containerId == containerId) {
            merchantMenu.setOffers(offers);
        }
    }


    public boolean isWithinEntityInteractionRange(Entity entity, double extraRange) {
        // Fixed 3-block reach to the entity's position; Minecraft uses the reach attribute and the
        // entity's bounding box.
        return distanceToSqr(entity) <= (3D + extraRange) * (3D + extraRange);
    }


    @Override
    public boolean isClientAuthoritative() {
        return true;
    }


    public boolean isCreative() {
        // Reads instabuild; Minecraft decides by the game mode.
        return abilities.instabuild;
    }


    /** A melee attack: Forge's AttackEntityEvent, then the target is hurt by the player's attack damage. */
    public void attack(Entity target) {
        net.minecraftforge.event.entity.player.AttackEntityEvent.BUS.post(new net.minecraftforge.event.entity.player.AttackEntityEvent(this));
        // Hurts by the bare attack attribute, without Minecraft's crits, enchantment bonus,
        // knockback or sweep.
        if (level() instanceof net.minecraft.server.level.ServerLevel serverLevel) {
            target.hurtServer(serverLevel, damageSources().playerAttack(this), (float) getAttributeValue(net.minecraft.world.entity.ai.attributes.Attributes.ATTACK_DAMAGE));
        }
    }


    /** Stats are kept by the server's player. */
    public void awardStat(Stat<?> stat) {
    }


    /** A player's equipment is in its inventory: the selected hotbar slot 0, armor 36-39, off hand 40. */
    private static int inventorySlot(EquipmentSlot slot) {
        // The main hand is always slot 0 here; Minecraft follows the selected hotbar slot.
        return switch (slot) {
            case MAINHAND -> 0;
            case FEET -> 36;
            case LEGS -> 37;
            case CHEST -> 38;
            case HEAD -> 39;
            case OFFHAND -> 40;
            default -> -1;
        };
    }


    @Override
    public ItemStack getItemBySlot(EquipmentSlot slot) {
        // the living entity reads its equipment while it is built, before the inventory is
        return inventorySlot(slot) < 0 || inventory == null ? super.getItemBySlot(slot) : inventory.getItem(inventorySlot(slot));
    }


    @Override
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        if (inventorySlot(slot) < 0) {
            super.setItemSlot(slot, stack);
        } else {
            inventory.setItem(inventorySlot(slot), stack);
        }
    }


    @Override
    public void tick() {
        super.tick();
        cooldowns.tick();
        // the inventory ticks its stacks on the server, the selected one as the main hand
        if (level() instanceof net.minecraft.server.level.ServerLevel serverLevel) {
            for (int i = 0; i < inventory.getContainerSize(); i++) {
                final ItemStack stack = inventory.getItem(i);
                if (!stack.isEmpty()) {
                    stack.getItem().inventoryTick(stack, serverLevel, this, i == 0 ? EquipmentSlot.MAINHAND : null);
                }
            }
        }
    }
}
