// Stand-in for Minecraft's SpecialModelRenderers: only the members this mod calls.
package net.minecraft.client.renderer.special;

import com.mojang.serialization.MapCodec;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;

public final class SpecialModelRenderers {
    /** The special model types an item model may name, by id. */
    public static final Map<Identifier, MapCodec<? extends SpecialModelRenderer.Unbaked<?>>> ID_MAPPER = new HashMap<>();

    private SpecialModelRenderers() {
    }
}
