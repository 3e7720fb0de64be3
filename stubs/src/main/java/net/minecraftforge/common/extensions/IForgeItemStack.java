// Stand-in for Forge's IForgeItemStack: only the members this mod calls.
package net.minecraftforge.common.extensions;

public interface IForgeItemStack {
}
