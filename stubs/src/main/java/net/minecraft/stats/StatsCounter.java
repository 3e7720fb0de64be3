// Stand-in for Minecraft's StatsCounter: only the members this mod calls.
package net.minecraft.stats;

public class StatsCounter {
}
