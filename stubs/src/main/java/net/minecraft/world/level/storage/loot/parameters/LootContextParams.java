// Stand-in for Minecraft's LootContextParams: only the members this mod calls.
package net.minecraft.world.level.storage.loot.parameters;

import net.minecraft.resources.Identifier;
import net.minecraft.util.Unit;
import net.minecraft.util.context.ContextKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public final class LootContextParams {
    public static final ContextKey<Entity> THIS_ENTITY = new ContextKey<>(Identifier.withDefaultNamespace("this_entity"));
    public static final ContextKey<Vec3> ORIGIN = new ContextKey<>(Identifier.withDefaultNamespace("origin"));
    public static final ContextKey<Unit> ADDITIONAL_COST_COMPONENT_ALLOWED = new ContextKey<>(Identifier.withDefaultNamespace("additional_cost_component_allowed"));

    private LootContextParams() {
    }

    public static final ContextKey<net.minecraft.world.entity.player.Player> LAST_DAMAGE_PLAYER = new ContextKey<>(Identifier.withDefaultNamespace("last_damage_player"));
}
