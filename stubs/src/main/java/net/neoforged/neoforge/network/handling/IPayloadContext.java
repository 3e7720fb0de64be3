// Stand-in for NeoForge's IPayloadContext: only the members this mod calls.
package net.neoforged.neoforge.network.handling;

import net.minecraft.world.entity.player.Player;

public interface IPayloadContext {
    // the receiving client's player, or the sender on the server
    Player player();

    // the host has one thread, so the work runs at once
    default void enqueueWork(Runnable task) {
        task.run();
    }
}
