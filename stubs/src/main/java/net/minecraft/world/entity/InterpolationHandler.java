// Stand-in for Minecraft's InterpolationHandler: only the members this mod calls.
package net.minecraft.world.entity;

import net.minecraft.world.phys.Vec3;

/** Smooths the moves a client is sent; nothing to smooth here, so it never holds a target. */
public class InterpolationHandler {
    private final Entity entity;

    public InterpolationHandler(Entity entity, int steps) {
        this.entity = entity;
    }

    public void interpolate() {
    }

    public boolean hasActiveInterpolation() {
        return false;
    }

    public Vec3 position() {
        return entity.position();
    }

    public float yRot() {
        return entity.getYRot();
    }

    public float xRot() {
        return entity.getXRot();
    }

    public void cancel() {
    }
}
