// Stand-in for Minecraft's EntitySelector: only the members this mod calls.
package net.minecraft.world.entity;

import java.util.function.Predicate;

public final class EntitySelector {
    private EntitySelector() {
    }

    public static Predicate<Entity> pushableBy(Entity entity) {
        // Team collision rules and spectators are not checked here, unlike Minecraft.
        return other -> other != entity && other.isPushable() && other.getVehicle() != entity;
    }
}
