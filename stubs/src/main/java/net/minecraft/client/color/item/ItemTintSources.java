// Stand-in for Minecraft's ItemTintSources: only the members this mod calls.
package net.minecraft.client.color.item;

import com.mojang.serialization.MapCodec;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;

public final class ItemTintSources {
    /** The tint source types an item definition may name, by id. */
    public static final Map<Identifier, MapCodec<? extends ItemTintSource>> ID_MAPPER = new HashMap<>();

    private ItemTintSources() {
    }
}
