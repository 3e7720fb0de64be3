package ovh.corail.tombstone.item;

import java.util.List;

import ovh.corail.tombstone.combine.CombineCraft;

/**
 * Grave dust: added onto other items (the grave key), nothing is combined onto it.
 */
public class ItemGraveDust extends ItemGeneric implements ICombineCraft {
    public ItemGraveDust() {
        super("grave_dust");
    }

    /**
     * Left empty on purpose: dust is only an ingredient, so it offers no combination of its own.
     */
    @Override
    public void addCombinations(List<CombineCraft> combinations) {
    }
}
