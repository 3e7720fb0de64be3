// Stand-in for Minecraft's BuiltinStructures: only the members this mod calls.
package net.minecraft.world.level.levelgen.structure;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

/**
 * Declares only these structure keys; Minecraft's class also has others, such as the village and
 * shipwreck keys.
 */
public final class BuiltinStructures {
    public static final ResourceKey<Structure> PILLAGER_OUTPOST = key("pillager_outpost");
    public static final ResourceKey<Structure> WOODLAND_MANSION = key("mansion");
    public static final ResourceKey<Structure> JUNGLE_TEMPLE = key("jungle_pyramid");
    public static final ResourceKey<Structure> DESERT_PYRAMID = key("desert_pyramid");
    public static final ResourceKey<Structure> IGLOO = key("igloo");
    public static final ResourceKey<Structure> SWAMP_HUT = key("swamp_hut");
    public static final ResourceKey<Structure> STRONGHOLD = key("stronghold");
    public static final ResourceKey<Structure> OCEAN_MONUMENT = key("monument");
    public static final ResourceKey<Structure> FORTRESS = key("fortress");
    public static final ResourceKey<Structure> NETHER_FOSSIL = key("nether_fossil");
    public static final ResourceKey<Structure> END_CITY = key("end_city");
    public static final ResourceKey<Structure> BURIED_TREASURE = key("buried_treasure");
    public static final ResourceKey<Structure> BASTION_REMNANT = key("bastion_remnant");
    public static final ResourceKey<Structure> ANCIENT_CITY = key("ancient_city");
    public static final ResourceKey<Structure> TRAIL_RUINS = key("trail_ruins");
    public static final ResourceKey<Structure> TRIAL_CHAMBERS = key("trial_chambers");

    private BuiltinStructures() {
    }

    private static ResourceKey<Structure> key(String name) {
        return ResourceKey.create(Registries.STRUCTURE, Identifier.withDefaultNamespace(name));
    }
}
