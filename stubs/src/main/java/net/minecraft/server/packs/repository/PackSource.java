// Stand-in for Minecraft's PackSource: only the members this mod calls.
package net.minecraft.server.packs.repository;

public interface PackSource {
}
