// Stand-in for Minecraft's SimpleJsonResourceReloadListener: only the members this mod calls.
package net.minecraft.server.packs.resources;

import com.mojang.serialization.Codec;
import com.mojang.serialization.JsonOps;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.FileToIdConverter;
import net.minecraft.resources.Identifier;
import net.minecraft.util.profiling.ProfilerFiller;

/** Reads the JSON files of its folder with its codec (a file that doesn't decode is left out), then applies them. */
public abstract class SimpleJsonResourceReloadListener<T> implements PreparableReloadListener {
    private final Codec<T> codec;
    private final FileToIdConverter lister;

    protected SimpleJsonResourceReloadListener(Codec<T> codec, FileToIdConverter lister) {
        this.codec = codec;
        this.lister = lister;
    }

    @Override
    public void reload(ResourceManager resourceManager) {
        final Map<Identifier, T> read = new LinkedHashMap<>();
        // A file that fails to decode is dropped without a log, unlike Minecraft, which logs it.
        resourceManager.listJson(lister.directory()).forEach((id, json) -> codec.parse(JsonOps.INSTANCE, json).result().ifPresent(value -> read.put(id, value)));
        apply(read, resourceManager, new ProfilerFiller() {
        });
    }

    protected abstract void apply(Map<Identifier, T> read, ResourceManager resourceManager, ProfilerFiller profiler);
}
