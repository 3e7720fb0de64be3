// Stand-in for Minecraft's WolfRenderState: only the members this mod calls.
package net.minecraft.client.renderer.entity.state;

import net.minecraft.resources.Identifier;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

public class WolfRenderState extends LivingEntityRenderState {
    public boolean isAngry;
    public boolean isSitting;
    public float tailAngle;
    public float headRollAngle;
    public float shakeAnim;
    public float wetShade = 1F;
    @Nullable
    public Identifier texture;
    @Nullable
    public DyeColor collarColor;
    public ItemStack bodyArmorItem = ItemStack.EMPTY;
}
