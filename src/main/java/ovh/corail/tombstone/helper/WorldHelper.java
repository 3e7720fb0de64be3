/*
 * Locates biomes and structures for a server level, estimates a surface or depth Y for found
 * structures, keeps positions inside the world border and build height, and builds display names.
 * Three static caches are filled lazily: biome names, structure names, and, per dimension, whether
 * a structure can occur there; clear empties all of them. A search that finds nothing valid
 * returns Location.ORIGIN, paired with a null id for structures.
 */
package ovh.corail.tombstone.helper;

import com.mojang.datafixers.util.Pair;

import it.unimi.dsi.fastutil.objects.Object2BooleanMap;
import it.unimi.dsi.fastutil.objects.Object2BooleanOpenHashMap;

import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.util.Mth;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.Structure;

import org.jetbrains.annotations.Nullable;

public class WorldHelper {
	private static final Map<String, Component> BIOME_NAMES = new ConcurrentHashMap<>();
	private static final Map<String, Component> STRUCTURE_NAMES = new ConcurrentHashMap<>();
	/**
	 * Per dimension, maps a structure id to whether any of its biomes can be generated there;
	 * filled by hasStructureInWorld.
	 */
	private static final Map<ResourceKey<Level>, Object2BooleanMap<Identifier>> STRUCTURES_BY_WORLD = new ConcurrentHashMap<>();

	public static Component getBiomeName(String id) {
		return getName(id, true);
	}

	public static Component getStructureName(String id) {
		return getName(id, false);
	}

	private static Component getName(String id, boolean isBiome) {
		// For "minecraft:dark_forest", the last segment "dark_forest" becomes "dark forest" and
		// goes through Helper.capitalizeWord; then " [", the namespace treated the same way, and
		// "]" are appended. An id with no colon, such as "plains", gets "[Minecraft]". The result
		// is cached per id.
		return (isBiome ? BIOME_NAMES : STRUCTURE_NAMES).computeIfAbsent(id, k -> {
			final String[] splits = id.toLowerCase(Locale.ROOT).split(":");
			final MutableComponent name = Component.literal(Helper.capitalizeWord(splits[splits.length - 1].replace("_", " ")));
			return name
					.append(" [")
					.append(splits.length < 2 ? "Minecraft" : Helper.capitalizeWord(splits[0].replace("_", " ")))
					.append("]");
		});
	}

	public static Location findNearestBiome(ServerLevel level, final BlockPos pos, Predicate<Holder<Biome>> predicate) {
		// The starting Y is the world-surface height of the given column.
		BlockPos startingPos = new BlockPos(pos.getX(), getHeightmapY(level, Heightmap.Types.WORLD_SURFACE, pos.getX(), pos.getZ()), pos.getZ());
		// Try 0 searches from the start itself, since nbTry is 0. Tries 1 and 2 shift by a
		// Gaussian draw times 5000 times nbTry, so a draw of 0.4 on try 2 moves 4000 blocks. Each
		// shift builds on the previous start and is pulled back inside the border first.
		for (int nbTry = 0; nbTry < 3; nbTry++) {
			startingPos = getCloserValidPos(level, startingPos.offset(
					(int) (nbTry * Helper.RANDOM.nextGaussian() * 5000D), 0, (int) (nbTry * Helper.RANDOM.nextGaussian() * 5000D)
			));
			// The arguments are the predicate, the origin, a search radius of 6400, a horizontal
			// step of 32 and a vertical step of 64.
			final Pair<BlockPos, Holder<Biome>> result = level.findClosestBiome3d(predicate, startingPos, 6400, 32, 64);
			// A hit outside the border or the build height is rejected, and the next try runs.
			if (result != null && isValidPos(level, result.getFirst())) {
				return new Location(result.getFirst(), level);
			}
		}
		return Location.ORIGIN;
	}

	public static org.apache.commons.lang3.tuple.Pair<Location, Identifier> findNearestStructure(ServerLevel level, final BlockPos pos, TagKey<Structure> tagKey, boolean unexplored) {
		// A tag missing from the registry gives the same not-found pair as an empty search.
		return asHolderSet(level, tagKey).map(holders -> findNearestStructure(level, pos, holders, unexplored)).orElseGet(() -> org.apache.commons.lang3.tuple.Pair.of(Location.ORIGIN, null));
	}

	public static org.apache.commons.lang3.tuple.Pair<Location, Identifier> findNearestStructure(ServerLevel level, final BlockPos pos, HolderSet<Structure> holderset, boolean unexplored) {
		// When the world does not generate structures, the search is skipped entirely.
		if (level.getServer().getWorldGenSettings().options().generateStructures()) {
			final BlockPos startingPos = getCloserValidPos(level, pos);
			final Pair<BlockPos, Holder<Structure>> res = level.getChunkSource().getGenerator().findNearestMapStructure(level, holderset, startingPos, 100, unexplored);
			if (res != null && isValidPos(level, res.getFirst())) {
				// A holder without a registry key yields no id and falls through to the not-found
				// pair.
				final Optional<Identifier> optionalRL = res.getSecond().unwrapKey().map(ResourceKey::identifier);
				if (optionalRL.isPresent()) {
					// The Y comes from getY's estimate for the structure id, not from the found
					// position.
					return org.apache.commons.lang3.tuple.Pair.of(new Location(res.getFirst().getX(), getY(optionalRL.get(), level, res.getFirst().getX(), res.getFirst().getZ()), res.getFirst().getZ(), level), optionalRL.get());
				}
			}
		}
		return org.apache.commons.lang3.tuple.Pair.of(Location.ORIGIN, null);
	}

	public static boolean hasStructureInWorld(ServerLevel level, Identifier structureRL, HolderSet<Biome> structureBiomes) {
		// The answer is cached per dimension and id on the first call, even if a later call passes
		// different structureBiomes, until clear runs.
		return STRUCTURES_BY_WORLD.computeIfAbsent(level.dimension(), levelKey -> new Object2BooleanOpenHashMap<>())
				.computeIfAbsent(structureRL, rl -> {
					final Set<Holder<Biome>> possibleBiomes = level.getChunkSource().getGenerator().getBiomeSource().possibleBiomes();
					return structureBiomes.stream().anyMatch(possibleBiomes::contains);
				});
	}

	@Nullable
	public static HolderSet<Structure> getRandomStructure(ServerLevel level, Predicate<Identifier> predicate) {
		// Picks a random id from all registered structures that pass the predicate.
		final Identifier structureRL = Helper.getRandomInList(level.registryAccess().lookupOrThrow(Registries.STRUCTURE).keySet().stream()
				.filter(predicate).collect(Collectors.toList())).orElse(null);
		if (structureRL != null) {
			// A vanilla id matching a VanillaStructures constant uses that constant's holder set,
			// so "minecraft:village_desert" yields the VILLAGE tag, which covers every village
			// variant. Other ids become a single-structure holder set.
			if ("minecraft".equals(structureRL.getNamespace())) {
				final VanillaStructures vanillaStructure = VanillaStructures.getStructure(structureRL);
				if (vanillaStructure != null) {
					return vanillaStructure.asHolderSet(level);
				}
			}
			return asHolderSet(level, structureRL);
		}
		return null;
	}

	public static int getY(Identifier structureRL, ServerLevel serverLevel, int x, int z) {
		// The switch must list every VanillaStructures constant, so adding a constant requires a
		// case here. Underground, nether and end structures get fixed Y values, surface ones the
		// world-surface height and ocean ones the ocean floor; a shipwreck whose path contains
		// "beached" uses the surface.
		return Optional.ofNullable(VanillaStructures.getStructure(structureRL)).map(vanillaStructure -> switch (vanillaStructure) {
			case RUINED_PORTAL -> 70;
			case NETHER_FOSSIL -> 65;
			case END_CITY, FORTRESS -> 60;
			case MINESHAFT -> 40;
			case BASTION_REMNANT -> 35;
			case TRAIL_RUINS -> getHeightmapY(serverLevel, Heightmap.Types.WORLD_SURFACE, x, z);
			case STRONGHOLD -> 0;
			case ANCIENT_CITY, TRIAL_CHAMBERS -> -30;
			case VILLAGE, PILLAGER_OUTPOST, DESERT_PYRAMID, JUNGLE_TEMPLE, IGLOO, MANSION, SWAMP_HUT, BURIED_TREASURE -> getHeightmapY(serverLevel, Heightmap.Types.WORLD_SURFACE, x, z);
			case MONUMENT, OCEAN_RUIN -> getHeightmapY(serverLevel, Heightmap.Types.OCEAN_FLOOR, x, z);
			case SHIPWRECK -> getHeightmapY(serverLevel, structureRL.getPath().contains("beached") ? Heightmap.Types.WORLD_SURFACE : Heightmap.Types.OCEAN_FLOOR, x, z);
		}).orElseGet(() -> {
			// Ids that match no vanilla constant use the surface, except tombstone's
			// "abandoned_grave_ocean", which uses the ocean floor.
			if (structureRL.getNamespace().equals("tombstone") && structureRL.getPath().equals("abandoned_grave_ocean")) {
				return getHeightmapY(serverLevel, Heightmap.Types.OCEAN_FLOOR, x, z);
			}
			return getHeightmapY(serverLevel, Heightmap.Types.WORLD_SURFACE, x, z);
		});
	}

	public static Optional<HolderSet.Named<Structure>> asHolderSet(ServerLevel level, TagKey<Structure> tagKey) {
		// Empty when the tag is not bound in the level's structure registry.
		return level.registryAccess().lookupOrThrow(Registries.STRUCTURE).get(tagKey);
	}

	@Nullable
	public static HolderSet<Structure> asHolderSet(ServerLevel level, Identifier resourceLocation) {
		return asHolderSet(level, ResourceKey.create(Registries.STRUCTURE, resourceLocation));
	}

	@Nullable
	public static HolderSet<Structure> asHolderSet(ServerLevel level, ResourceKey<Structure> resourceKey) {
		// Wraps the single holder in a direct holder set; null when the key is not registered.
		return level.registryAccess().lookupOrThrow(Registries.STRUCTURE).get(resourceKey).map(holder -> HolderSet.direct(holder)).orElse(null);
	}

	public static int getHeightmapY(ServerLevel serverLevel, Heightmap.Types heightmapType, int x, int z) {
		// make sure the chunk is loaded before reading the heightmap
		serverLevel.getBlockState(new BlockPos(x, 75, z));
		return serverLevel.getHeight(heightmapType, x, z);
	}

	public static BlockPos getCloserValidPos(Level level, BlockPos pos) {
		final WorldBorder border = level.getWorldBorder();
		final boolean validXZ = border.isWithinBounds(pos);
		final boolean validY = !level.isOutsideBuildHeight(pos);
		// An already valid position is returned unchanged.
		if (validXZ && validY) {
			return pos;
		}
		int x = pos.getX();
		int y = pos.getY();
		int z = pos.getZ();
		if (!validXZ) {
			// Clamps into the border with the upper bound minus one; for bounds -100..100, x 250
			// becomes 99 and x -300 becomes -100.
			x = Math.min(Math.max(pos.getX(), (int) border.getMinX()), (int) border.getMaxX() - 1);
			z = Math.min(Math.max(pos.getZ(), (int) border.getMinZ()), (int) border.getMaxZ() - 1);
		}
		if (!validY) {
			// Y is clamped to the build height.
			y = Mth.clamp(pos.getY(), level.getMinY(), level.getMaxY());
		}
		return new BlockPos(x, y, z);
	}

	public static boolean isValidPos(@Nullable Level level, BlockPos pos) {
		// A null level is never valid.
		return level != null && level.getWorldBorder().isWithinBounds(pos) && !isOutsideBuildHeight(level, pos);
	}

	public static boolean isOutsideWorldBorders(Level level, BlockPos pos) {
		return !level.getWorldBorder().isWithinBounds(pos);
	}

	public static boolean isOutsideBuildHeight(Level level, BlockPos pos) {
		return level.isOutsideBuildHeight(pos);
	}

	/**
	 * Empties all three caches so names and structure answers are recomputed on next use.
	 */
	public static void clear() {
		BIOME_NAMES.clear();
		STRUCTURE_NAMES.clear();
		STRUCTURES_BY_WORLD.clear();
	}
}
