// Stand-in for Minecraft's EntitySpawnRequest: only the members this mod calls.
package net.minecraft.world.entity;

public record EntitySpawnRequest(EntitySpawnReason reason, boolean skipGameEvents) {
}
