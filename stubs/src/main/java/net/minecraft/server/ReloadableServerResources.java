// Stand-in for Minecraft's ReloadableServerResources: only the members this mod calls.
package net.minecraft.server;

import com.google.gson.JsonElement;
import com.mojang.serialization.JsonOps;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.storage.loot.BuiltInLootTables;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraftforge.event.AddReloadListenerEvent;
import net.minecraftforge.event.LootTableLoadEvent;

/**
 * The server's data-pack load: the enchantments (those not yet registered), the tags of each registry,
 * the loot tables (Forge's LootTableLoadEvent for each), then the reload listeners of Forge's
 * AddReloadListenerEvent.
 */
public final class ReloadableServerResources {
    /** The vanilla chest tables (empty: the stand-in has no vanilla data). */
    public final Map<Identifier, LootTable> lootTables = new LinkedHashMap<>();

    ReloadableServerResources(ResourceManager resources) {
        resources.listJson("enchantment").forEach((id, json) -> {
            if (!BuiltInRegistries.ENCHANTMENT.containsKey(id)) {
                BuiltInRegistries.ENCHANTMENT.register(id, Enchantment.CODEC.parse(JsonOps.INSTANCE, json).getOrThrow());
            }
        });
        BuiltInRegistries.all().forEach(registry -> bindTags(registry, resources.listJson("tags/" + registry.key().identifier().getPath())));
        BuiltInLootTables.all().forEach(key -> lootTables.put(key.identifier(), LootTable.lootTable().build()));
        lootTables.forEach((id, table) -> LootTableLoadEvent.BUS.post(new LootTableLoadEvent(id, table)));
        AddReloadListenerEvent.BUS.post(new AddReloadListenerEvent()).getListeners().forEach(listener -> listener.reload(resources));
    }

    private static <T> void bindTags(Registry<T> registry, Map<Identifier, JsonElement> files) {
        files.keySet().forEach(id -> registry.bindTag(TagKey.create(registry.key(), id), values(registry, files, id)));
    }

    /** The ids of a tag file that the registry holds (the stand-in lacks most vanilla ones), and the values of its #tags. */
    private static <T> List<Holder<T>> values(Registry<T> registry, Map<Identifier, JsonElement> files, Identifier tag) {
        final List<Holder<T>> values = new ArrayList<>();
        // Here each entry must be a plain string. Minecraft also accepts {"id", "required"}
        // objects, and getAsString throws on those.
        files.get(tag).getAsJsonObject().getAsJsonArray("values").forEach(value -> {
            if (value.getAsString().startsWith("#")) {
                final Identifier other = Identifier.parse(value.getAsString().substring(1));
                values.addAll(files.containsKey(other) ? values(registry, files, other) : registry.get(TagKey.create(registry.key(), other)).map(HolderSet::contents).orElse(List.of()));
            } else {
                registry.get(Identifier.parse(value.getAsString())).ifPresent(values::add);
            }
        });
        return values;
    }
}
