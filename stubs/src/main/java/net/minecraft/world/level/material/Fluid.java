// Stand-in for Minecraft's Fluid: only the members this mod calls.
package net.minecraft.world.level.material;

public class Fluid {
}
