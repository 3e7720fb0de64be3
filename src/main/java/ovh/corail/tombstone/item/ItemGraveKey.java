package ovh.corail.tombstone.item;

import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.SlotAccess;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ClickAction;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import ovh.corail.tombstone.combine.CombineCraft;
import ovh.corail.tombstone.helper.EntityHelper;
import ovh.corail.tombstone.helper.Location;
import ovh.corail.tombstone.registry.ModDataComponents;
import ovh.corail.tombstone.registry.ModItems;

/**
 * The key of a grave: the stack keeps the grave's location.
 */
public class ItemGraveKey extends Item implements ICombineCraft {

    public ItemGraveKey() {
        // One key per stack, since each key carries its own grave location.
        super(new Item.Properties().setId(ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("tombstone", "grave_key"))).stacksTo(1));
    }

    /**
     * ORIGIN when the stack holds no location (or is empty).
     */
    public Location getTombPos(ItemStack stack) {
        return ModDataComponents.getLocation(stack);
    }

    public boolean isEnchanted(ItemStack stack) {
        return stack.getOrDefault(ModDataComponents.ENCHANTED, false);
    }

    /**
     * Grave dust clicked onto a key that isn't enchanted yet enchants it, its grave kept.
     */
    @Override
    public boolean overrideOtherStackedOnMe(ItemStack key, ItemStack added, Slot slot, ClickAction action, Player player, SlotAccess slotAccess) {
        // Right click only, by a valid player in a slot they may change; a key already enchanted
        // takes no more dust, and the added stack must match one of the key's combinations.
        if (action == ClickAction.SECONDARY && EntityHelper.isValidPlayer(player) && slot.allowModification(player) && key.is(this) && !isEnchanted(key) && getCombination(added) != null) {
            ICombineCraft.combineInPlace(player, added, () -> key.set(ModDataComponents.ENCHANTED, true));
            // True means the click is handled here, so the default stack swap doesn't also run.
            return true;
        }
        return false;
    }

    /**
     * Grave dust on the key enchants it, as the enchanted grave key recipe does.
     */
    @Override
    public void addCombinations(List<CombineCraft> combinations) {
        // This result is a template: it carries the enchanted flag but no grave location.
        final ItemStack enchantedKey = new ItemStack(this);
        enchantedKey.set(ModDataComponents.ENCHANTED, true);
        combinations.add(new CombineCraft(new ItemStack(ModItems.grave_dust), enchantedKey, () -> true));
    }
}
