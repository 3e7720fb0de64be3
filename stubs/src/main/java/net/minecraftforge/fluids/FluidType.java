// Stand-in for Forge's FluidType: only the members this mod calls.
package net.minecraftforge.fluids;

public class FluidType {
}
