// Stand-in for Forge's SpawnEntity packet: only the members this mod calls.
package net.minecraftforge.network.packets;

public class SpawnEntity {
}
