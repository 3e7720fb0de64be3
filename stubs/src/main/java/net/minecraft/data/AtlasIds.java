// Stand-in for Minecraft's AtlasIds: only the members this mod calls.
package net.minecraft.data;

import net.minecraft.resources.Identifier;

public final class AtlasIds {
    public static final Identifier PARTICLES = Identifier.withDefaultNamespace("particles");
    public static final Identifier ITEMS = Identifier.withDefaultNamespace("items");

    private AtlasIds() {
    }
}
