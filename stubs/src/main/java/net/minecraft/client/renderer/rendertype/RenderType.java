// Stand-in for Minecraft's RenderType: only the members this mod calls.
package net.minecraft.client.renderer.rendertype;

import net.minecraft.resources.Identifier;

import org.jetbrains.annotations.Nullable;

/** A render type by its name and texture; equal when both are. */
public record RenderType(String name, @Nullable Identifier texture) {
    public static RenderType create(String name, RenderSetup setup) {
        return new RenderType(name, null);
    }
}
