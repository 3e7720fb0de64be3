// Stand-in for Minecraft's EntityReference: only the members this mod calls.
package net.minecraft.world.entity;

import java.util.UUID;

public final class EntityReference<E extends Entity> {
    private final UUID uuid;

    public EntityReference(UUID uuid) {
        this.uuid = uuid;
    }

    public static <E extends Entity> EntityReference<E> of(E entity) {
        return new EntityReference<>(entity.getUUID());
    }

    public UUID getUUID() {
        return uuid;
    }
}
