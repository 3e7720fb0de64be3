/*
 * Base item class. It builds its registry key from a name and reads a config supplier each time it
 * is asked whether it is enabled. Tooltips run as a chain: the host's appendHoverText collects
 * lines through the list overload into addTooltipInfo, where subclasses add their own lines and
 * then call this one. The with methods set flags that pick the standard lines and the glint.
 * Inventory ticks are forwarded to an overload with a slot index.
 */
package ovh.corail.tombstone.item;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

import ovh.corail.tombstone.api.item.IDisableable;
import ovh.corail.tombstone.helper.LangKey;
import ovh.corail.tombstone.helper.Location;
import ovh.corail.tombstone.helper.ProxyHelper;
import ovh.corail.tombstone.helper.StyleType;
import ovh.corail.tombstone.perk.Perk;

/**
 * Base of the mod's items: registered under "tombstone:name", enabled by a config supplier, with
 * the mod's tooltip lines.
 */
public class ItemGeneric extends Item implements IDisableable {
    private final BooleanSupplier supplierEnabled;
    /**
     * All false by default; each is set by its with method, which returns this so the calls can be
     * chained after the constructor.
     */
    private boolean defaultInfo, betaInfo, combineInfo, craftingInfo, effect;

    public ItemGeneric(String name) {
        this(name, () -> true);
    }

    public ItemGeneric(String name, BooleanSupplier supplierEnabled) {
        this(name, getBuilder(), supplierEnabled);
    }

    public ItemGeneric(String name, Item.Properties builder) {
        this(name, builder, () -> true);
    }

    public ItemGeneric(String name, Item.Properties builder, BooleanSupplier supplierEnabled) {
        // The registry key is put on the properties before they reach the superclass; a name of
        // "lollipop" gives tombstone:lollipop.
        super(builder.setId(ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("tombstone", name))));
        this.supplierEnabled = supplierEnabled;
    }

    public static Item.Properties getBuilder() {
        return new Item.Properties();
    }

    public ItemGeneric withDefaultInfo() {
        this.defaultInfo = true;
        return this;
    }

    public ItemGeneric withBetaInfo() {
        this.betaInfo = true;
        return this;
    }

    public ItemGeneric withCombineInfo() {
        this.combineInfo = true;
        return this;
    }

    public ItemGeneric withCraftingInfo() {
        this.craftingInfo = true;
        return this;
    }

    public ItemGeneric withEffect() {
        this.effect = true;
        return this;
    }

    public boolean isEnabled() {
        // Read on each call, so a change to the config is seen without rebuilding the item.
        return this.supplierEnabled.getAsBoolean();
    }

    @Override
    public boolean isFoil(ItemStack stack) {
        // withEffect forces the glint; otherwise the stack decides as usual, for instance when it
        // is enchanted.
        return this.effect || super.isFoil(stack);
    }

    // the host's tooltip path feeds the mod's own
    @Override
    public void appendHoverText(ItemStack stack, Item.TooltipContext context, TooltipDisplay display, Consumer<Component> tooltipAdder, TooltipFlag flag) {
        final List<Component> tooltip = new ArrayList<>();
        // Lines are gathered in a list first so overrides of the list version work on a plain
        // list; each line is then passed to the host's consumer in order.
        appendHoverText(stack, tooltip);
        tooltip.forEach(tooltipAdder);
    }

    public void appendHoverText(ItemStack stack, List<Component> tooltip) {
        addTooltipInfo(stack, tooltip);
    }

    /**
     * A disabled item only says so; subclasses add their lines before calling this.
     */
    protected void addTooltipInfo(ItemStack stack, List<Component> tooltip) {
        // The early return keeps every line added here, the flagged ones included, off a disabled
        // item's tooltip.
        if (!isEnabled()) {
            tooltip.add(LangKey.MESSAGE_DISABLED.getText(StyleType.COLOR_RED));
            return;
        }
        if (this.defaultInfo) {
            addItemDesc(tooltip);
            // An empty suffix gives the plain description id plus ".use" key.
            addItemUse(tooltip, "");
        }
        if (this.craftingInfo) {
            addInfo(tooltip, "tombstone.tooltip.crafting");
        }
        if (this.combineInfo) {
            addInfo(tooltip, "tombstone.tooltip.combine");
        }
        if (this.betaInfo) {
            addInfo(tooltip, "tombstone.tooltip.beta");
        }
    }

    protected void addItemDesc(List<Component> tooltip) {
        // The key is the item's description id plus ".desc", so each item needs its own
        // translation entry.
        tooltip.add(Component.translatable(getDescriptionId() + ".desc").setStyle(StyleType.TOOLTIP_DESC));
    }

    protected void addItemUse(List<Component> tooltip, String suffix) {
        tooltip.add(Component.translatable(getDescriptionId() + ".use" + suffix).setStyle(StyleType.TOOLTIP_USE));
    }

    protected void addInfo(List<Component> tooltip, String key, Component... args) {
        // The cast hands the array over as the translation's argument list, which fills its
        // placeholders in order.
        tooltip.add(Component.translatable(key, (Object[]) args).setStyle(StyleType.TOOLTIP_DESC));
    }

    protected void addEffectInfo(List<Component> tooltip, MobEffect effect) {
        tooltip.add(effect.getDisplayName().copy().setStyle(StyleType.EFFECT_DESCRIPTION));
    }

    protected void addPerkInfo(List<Component> tooltip, Perk perk, int level) {
        // The perk name is translated and styled like an item name, and the level is a literal
        // number: level 3 fills the second argument with "3".
        addInfo(tooltip, "tombstone.tooltip.perk", Component.translatable("tombstone.perk." + perk.getName()).setStyle(StyleType.TOOLTIP_ITEM), Component.literal(String.valueOf(level)));
    }

    /**
     * The creative tab asks each item for its stacks; an empty override hides the item.
     */
    public void fillItemCategory(CreativeModeTab.Output toAdd) {
        if (isEnabled()) {
            toAdd.accept(new ItemStack(this));
        }
    }

    // the host ticks the stacks of an inventory on the server
    @Override
    public void inventoryTick(ItemStack stack, ServerLevel level, Entity entity, @Nullable EquipmentSlot slot) {
        // -1 stands for no slot index, since the host's call doesn't give one.
        inventoryTick(stack, level, entity, slot, -1);
    }

    public void inventoryTick(ItemStack stack, Level level, Entity entity, @Nullable EquipmentSlot slot, int slotIndex) {
    }


    /**
     * How far (horizontally) the client's player is from the location, if it is set.
     */
    protected void addItemDistance(List<Component> tooltip, Location location) {
        if (!location.isOrigin()) {
            // The +0.5 measures from the block centre, height is ignored, and the result is
            // truncated. A location at x 10, z 20 with the player at 13.5, 24.5 gives 5.
            ProxyHelper.getClientPlayer().ifPresent(player -> addInfo(tooltip, "tombstone.tooltip.distance", Component.literal(String.valueOf((int) Math.hypot(location.x + 0.5d - player.getX(), location.z + 0.5d - player.getZ())))));
        }
    }
}
