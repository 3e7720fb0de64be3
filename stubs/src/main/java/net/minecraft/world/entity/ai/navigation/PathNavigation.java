// Stand-in for Minecraft's PathNavigation: only the members this mod calls.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

/** Keeps the spot asked for and walks the mob there in a straight line, at its movement speed. */
public class PathNavigation {
    protected final Mob mob;
    @Nullable
    private Vec3 target;
    private double accuracy;
    private double speedModifier;

    public PathNavigation(Mob mob) {
        this.mob = mob;
    }

    public boolean moveTo(double x, double y, double z, double speedModifier) {
        return moveTo(x, y, z, 1, speedModifier);
    }

    public boolean moveTo(double x, double y, double z, int accuracy, double speedModifier) {
        this.target = new Vec3(x, y, z);
        this.accuracy = Math.max(accuracy, 0.5D);
        this.speedModifier = speedModifier;
        // Always true here; Minecraft returns false when no path can be found.
        return true;
    }

    public boolean moveTo(Entity entity, double speedModifier) {
        return moveTo(entity.getX(), entity.getY(), entity.getZ(), 1, speedModifier);
    }

    public boolean isDone() {
        return target == null;
    }

    public void stop() {
        target = null;
    }

    public void tick() {
        if (target == null) {
            return;
        }
        final Vec3 toTarget = target.subtract(mob.position());
        if (toTarget.length() <= accuracy) {
            stop();
            return;
        }
        final double step = Math.min(toTarget.length(), mob.getAttributeValue(Attributes.MOVEMENT_SPEED) * speedModifier);
        final Vec3 move = toTarget.normalize().scale(step);
        // Sets position directly through blocks; Minecraft steers through the move control and
        // collides.
        mob.setPos(mob.getX() + move.x, mob.getY() + move.y, mob.getZ() + move.z);
    }
}
