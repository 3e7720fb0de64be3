// Stand-in for Minecraft's Snowball: only the members this mod calls.
package net.minecraft.world.entity.projectile.throwableitemprojectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** Thrown from the shooter's position with the stack it shows. */
public class Snowball extends Entity {
    private ItemStack item;

    public Snowball(Level level, LivingEntity shooter, ItemStack item) {
        super(EntityType.SNOWBALL, level);
        this.item = item;
        setPos(shooter.getX(), shooter.getY() + 1.5D, shooter.getZ());
    }

    public ItemStack getItem() {
        return item;
    }

    public void setItem(ItemStack item) {
        this.item = item;
    }

    public void shootFromRotation(Entity shooter, float xRot, float yRot, float roll, float velocity, float inaccuracy) {
        // Unlike Minecraft, no inaccuracy, roll or shooter motion is added.
        setDeltaMovement(Vec3.directionFromRotation(xRot, yRot).scale(velocity));
    }
}
