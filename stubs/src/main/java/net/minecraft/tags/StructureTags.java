// Stand-in for Minecraft's StructureTags: only the members this mod calls.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.levelgen.structure.Structure;

public final class StructureTags {
    public static final TagKey<Structure> VILLAGE = create("village");
    public static final TagKey<Structure> MINESHAFT = create("mineshaft");
    public static final TagKey<Structure> OCEAN_RUIN = create("ocean_ruin");
    public static final TagKey<Structure> SHIPWRECK = create("shipwreck");
    public static final TagKey<Structure> RUINED_PORTAL = create("ruined_portal");

    private StructureTags() {
    }

    private static TagKey<Structure> create(String name) {
        return TagKey.create(Registries.STRUCTURE, Identifier.withDefaultNamespace(name));
    }
}
