// Stand-in for Forge's ResourcePackLoader: only the members this mod calls.
package net.minecraftforge.resource;

public final class ResourcePackLoader {
}
