// Stand-in for Forge's ServerLifecycleHooks: only the members this mod calls.
package net.minecraftforge.server;

import net.minecraft.server.MinecraftServer;

import org.jetbrains.annotations.Nullable;

public final class ServerLifecycleHooks {
    @Nullable
    private static MinecraftServer currentServer;

    private ServerLifecycleHooks() {
    }

    @Nullable
    public static MinecraftServer getCurrentServer() {
        return currentServer;
    }

    /** The host's part: the server that has started. */
    public static void setCurrentServer(@Nullable MinecraftServer server) {
        currentServer = server;
    }
}
