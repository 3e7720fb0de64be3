// Stand-in for Forge's IModInfo: only the members this mod calls.
package net.minecraftforge.forgespi.language;

public interface IModInfo {
    String getDisplayName();
}
