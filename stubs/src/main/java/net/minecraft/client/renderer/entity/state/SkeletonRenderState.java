// Stand-in for Minecraft's SkeletonRenderState: only the members this mod calls.
package net.minecraft.client.renderer.entity.state;

public class SkeletonRenderState extends HumanoidRenderState {
}
