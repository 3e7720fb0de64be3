// Stand-in for Minecraft's LivingEntityRenderState: only the members this mod calls.
package net.minecraft.client.renderer.entity.state;

import net.minecraft.core.Direction;
import net.minecraft.world.entity.Pose;

import org.jetbrains.annotations.Nullable;

public class LivingEntityRenderState extends EntityRenderState {
    public float bodyRot;
    public float yRot;
    public float xRot;
    public float scale = 1F;
    public float eyeHeight;
    public boolean isInvisibleToPlayer;
    @Nullable
    public Direction bedOrientation;
    public Pose pose = Pose.STANDING;

    public boolean hasPose(Pose pose) {
        return this.pose == pose;
    }


    public final net.minecraft.client.renderer.item.ItemStackRenderState headItem = new net.minecraft.client.renderer.item.ItemStackRenderState();
}
