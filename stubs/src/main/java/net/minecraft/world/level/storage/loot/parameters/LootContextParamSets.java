// Stand-in for Minecraft's LootContextParamSets: only the members this mod calls.
package net.minecraft.world.level.storage.loot.parameters;

import java.util.Set;

import net.minecraft.util.context.ContextKeySet;

public final class LootContextParamSets {
    public static final ContextKeySet VILLAGER_TRADE = new ContextKeySet(Set.of(LootContextParams.ORIGIN, LootContextParams.THIS_ENTITY));

    private LootContextParamSets() {
    }

    public static final ContextKeySet CHEST = new ContextKeySet(Set.of(LootContextParams.ORIGIN));
}
