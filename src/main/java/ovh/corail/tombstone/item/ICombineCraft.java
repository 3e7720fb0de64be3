package ovh.corail.tombstone.item;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

import org.jetbrains.annotations.Nullable;

import ovh.corail.tombstone.combine.CombineCraft;
import ovh.corail.tombstone.combine.CombineRecipe;
import ovh.corail.tombstone.combine.TooltipCombineCraft;
import ovh.corail.tombstone.network.PacketHandler;
import ovh.corail.tombstone.network.SMessageCombination;
import ovh.corail.tombstone.registry.ModTriggers;

/**
 * An item that other items are combined onto in an inventory; the combinations are asked for each
 * time, so their results follow the registered items.
 */
public interface ICombineCraft {
    void addCombinations(List<CombineCraft> combinations);

    /**
     * Builds a fresh list on each call, so callers may change it freely.
     */
    default List<CombineCraft> getCombinations() {
        final List<CombineCraft> combinations = new ArrayList<>();
        addCombinations(combinations);
        return combinations;
    }

    @Nullable
    default CombineCraft getCombination(ItemStack added) {
        // The first matching combination wins, so the order of addCombinations decides ties. Null
        // when none matches.
        return getCombinations().stream().filter(combine -> combine.isIngredient(added)).findFirst().orElse(null);
    }

    default TooltipComponent createTooltip() {
        // Implementers must be Items; otherwise the cast throws ClassCastException.
        return new TooltipCombineCraft(new ItemStack((Item) this), getCombinations());
    }

    default List<CombineRecipe> getCombineRecipes() {
        return getCombinations().stream().map(combine -> new CombineRecipe(Ingredient.of((Item) this), combine.ingredient(), combine::result)).toList();
    }

    /**
     * A combination that changes the clicked stack itself, one added item spent: the server applies
     * it, a creative client applies it at once and tells the server.
     */
    static void combineInPlace(Player player, ItemStack added, Runnable change) {
        final boolean isServerSide = !player.level().isClientSide();
        // A non-creative client does nothing here.
        if (isServerSide || player.isCreative()) {
            change.run();
            // One added item is spent, after the change has run.
            added.shrink(1);
            if (isServerSide) {
                // On a server level the player is cast to ServerPlayer.
                ModTriggers.combine_in_inventory.trigger((ServerPlayer) player);
            } else {
                // A creative client reports the combination to the server.
                PacketHandler.sendToServer(new SMessageCombination(SMessageCombination.CombineType.COMBINE_IN_INVENTORY));
            }
        }
    }
}
