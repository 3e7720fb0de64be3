// Stand-in for Minecraft's Player: only the members this mod calls.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import java.util.Optional;

import net.minecraft.core.GlobalPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;

public abstract class Player extends LivingEntity {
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

    public final InventoryMenu inventoryMenu = new InventoryMenu();
    private final ItemCooldowns cooldowns = new ItemCooldowns();

    /** A player's equipment is in its inventory: the selected hotbar slot 0, armor 36-39, off hand 40. */
    private static int inventorySlot(EquipmentSlot slot) {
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
        return inventorySlot(slot) < 0 ? super.getItemBySlot(slot) : inventory.getItem(inventorySlot(slot));
    }

    @Override
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        if (inventorySlot(slot) < 0) {
            super.setItemSlot(slot, stack);
        } else {
            inventory.setItem(inventorySlot(slot), stack);
        }
    }

    public ItemCooldowns getCooldowns() {
        return cooldowns;
    }

    @Override
    public void tick() {
        super.tick();
        cooldowns.tick();
    }

    public boolean isCreative() {
        return false;
    }
}
