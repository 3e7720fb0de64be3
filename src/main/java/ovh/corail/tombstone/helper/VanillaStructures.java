/*
 * Maps each vanilla structure to a name fragment plus either a structure tag or a single structure
 * key. getStructure finds the constant whose fragment appears in a "minecraft" id, and asHolderSet
 * turns a constant into the holder set that WorldHelper searches with. getRandomStructure chains a
 * predicate filter, a random pick and that conversion.
 */
package ovh.corail.tombstone.helper;

import java.util.Arrays;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.minecraft.core.HolderSet;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.StructureTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.levelgen.structure.BuiltinStructures;
import net.minecraft.world.level.levelgen.structure.Structure;

import org.jetbrains.annotations.Nullable;

public enum VanillaStructures {
	VILLAGE("village", StructureTags.VILLAGE),

	DESERT_PYRAMID("desert_pyramid", BuiltinStructures.DESERT_PYRAMID),
	IGLOO("igloo", BuiltinStructures.IGLOO),
	JUNGLE_TEMPLE("jungle_pyramid", BuiltinStructures.JUNGLE_TEMPLE),
	MANSION("mansion", BuiltinStructures.WOODLAND_MANSION),
	MONUMENT("monument", BuiltinStructures.OCEAN_MONUMENT),
	STRONGHOLD("stronghold", BuiltinStructures.STRONGHOLD),

	END_CITY("end_city", BuiltinStructures.END_CITY),

	MINESHAFT("mineshaft", StructureTags.MINESHAFT),

	FORTRESS("fortress", BuiltinStructures.FORTRESS),

	SWAMP_HUT("swamp_hut", BuiltinStructures.SWAMP_HUT),

	OCEAN_RUIN("ocean_ruin", StructureTags.OCEAN_RUIN),

	BURIED_TREASURE("buried_treasure", BuiltinStructures.BURIED_TREASURE),
	SHIPWRECK("shipwreck", StructureTags.SHIPWRECK),

	PILLAGER_OUTPOST("pillager_outpost", BuiltinStructures.PILLAGER_OUTPOST),
	RUINED_PORTAL("ruined_portal", StructureTags.RUINED_PORTAL),

	NETHER_FOSSIL("nether_fossil", BuiltinStructures.NETHER_FOSSIL),
	BASTION_REMNANT("bastion_remnant", BuiltinStructures.BASTION_REMNANT),
	ANCIENT_CITY("ancient_city", BuiltinStructures.ANCIENT_CITY),

	TRAIL_RUINS("trail_ruins", BuiltinStructures.TRAIL_RUINS),

	TRIAL_CHAMBERS("trial_chambers", BuiltinStructures.TRIAL_CHAMBERS);

	/**
	 * Matched as a substring of structure id paths, so it need not be a full id.
	 */
	private final String identifier;
	/**
	 * Each constructor sets exactly one of tagKey and resourceKey; the other stays null.
	 */
	@Nullable
	private TagKey<Structure> tagKey = null;
	@Nullable
	private ResourceKey<Structure> resourceKey = null;

	VanillaStructures(String identifier, ResourceKey<Structure> resourceKey) {
		this.identifier = identifier;
		this.resourceKey = resourceKey;
	}

	VanillaStructures(String identifier, TagKey<Structure> tagKey) {
		this.identifier = identifier;
		this.tagKey = tagKey;
	}

	public String getName() {
		return identifier;
	}

	/**
	 * This is a substring match: "minecraft:village_plains" matches VILLAGE and
	 * "minecraft:shipwreck_beached" matches SHIPWRECK.
	 */
	public boolean is(Identifier structureId) {
		return "minecraft".equals(structureId.getNamespace()) && structureId.getPath().contains(getName());
	}

	public HolderSet<Structure> asHolderSet(ServerLevel level) {
		// A tag constant covers every variant of its structure. The tag must be present in the
		// level's structure registry, because get() on an empty Optional throws
		// NoSuchElementException.
		if (tagKey != null) {
			//noinspection OptionalGetWithoutIsPresent
			return WorldHelper.asHolderSet(level, tagKey).get();
		}
		return WorldHelper.asHolderSet(level, resourceKey);
	}

	@Nullable
	public static VanillaStructures getStructure(Identifier structureRL) {
		// The first constant in declaration order whose fragment matches wins; other namespaces,
		// or no match, give null.
		return "minecraft".equals(structureRL.getNamespace()) ? Stream.of(VanillaStructures.values()).filter(structure -> structure.is(structureRL)).findFirst().orElse(null) : null;
	}

	@Nullable
	public static HolderSet<Structure> getRandomStructure(ServerLevel level, Predicate<VanillaStructures> predicate) {
		// Filters the constants, picks one at random through Helper.getRandomInList and converts
		// it; null when the pick comes back empty.
		return Helper.getRandomInList(Arrays.stream(VanillaStructures.values()).filter(predicate).collect(Collectors.toList())).map(vanillaStructure -> vanillaStructure.asHolderSet(level)).orElse(null);
	}
}
