// Stand-in for Minecraft's PreparableReloadListener: only the members this mod calls.
package net.minecraft.server.packs.resources;

/** Reads the data packs, then applies what it read (the host prepares off the main thread). */
public interface PreparableReloadListener {
    /**
     * One synchronous call here; Minecraft's reload is asynchronous and waits on a preparation
     * barrier.
     */
    void reload(ResourceManager resourceManager);
}
