// Stand-in for Minecraft's EntitySpawnReason: only the members this mod calls.
package net.minecraft.world.entity;

public enum EntitySpawnReason {
    NATURAL, SPAWN_ITEM_USE, COMMAND, MOB_SUMMONED, TRIGGERED, EVENT, CONVERSION
}
