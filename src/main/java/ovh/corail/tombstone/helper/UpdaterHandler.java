/*
 * Keeps the mod's generated loot pool files and its chest loot table list in a "loottables" folder
 * under the tombstone config folder, and tracks whether a stored version marker has changed.
 * checkVersion must run before loadLootPool or saveLootPool, because hasVersionChanged starts
 * false and only checkVersion sets it. Once the flag is true, loadLootPool returns null so the
 * caller builds a fresh pool, and saveLootPool copies the old JSON to a .bak file before
 * overwriting it. The chest table list is read from its file; when no list is loaded, it is built
 * from the vanilla chest tables and saved.
 */
package ovh.corail.tombstone.helper;

import com.google.common.io.Files;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.storage.loot.BuiltInLootTables;
import net.minecraft.world.level.storage.loot.LootPool;

import org.jetbrains.annotations.Nullable;

public final class UpdaterHandler {
	public static final UpdaterHandler instance = new UpdaterHandler();

	/**
	 * Each pool type supplies the name fragment of its file; the constructor lowercases it with
	 * Locale.ROOT so file names never depend on the system locale.
	 */
	public enum PoolType {
		ARCHAEOLOGY("archaeology"),
		LOST_TREASURE("lost_treasure"),
		CAT_MORNING("cat_morning"),

		CHEST_TREASURE("chest_treasure"),

		UNDEAD_MOB("undead_mob"),
		UNDEAD_BOSS("undead_boss"),

		SEEKER_ROD("seeker_rod"),

		SNIFFER_DIGGING("sniffer_digging"),

		ABANDONED_GRAVE("abandoned_grave");

		private final String filename;

		PoolType(final String filename) {
			this.filename = filename.toLowerCase(Locale.ROOT);
		}

		public String getFilename() {
			return filename;
		}
	}

	/**
	 * Set only by checkVersion; true means the marker file was missing or unreadable, or held a
	 * different value.
	 */
	private boolean hasVersionChanged = false;

	private UpdaterHandler() { }

	private boolean hasVersionChanged() {
		return hasVersionChanged;
	}

	/**
	 * Returns true for every pool type, so whether a pool is reloaded or backed up depends only on
	 * hasVersionChanged.
	 */
	private boolean requireUpdate(PoolType poolType) {
		return true;
	}

	public void checkVersion() {
		final File tombstoneFolder = StorageHelper.getTombstoneConfigFolder();
		//noinspection ResultOfMethodCallIgnored
		tombstoneFolder.mkdirs();
		final File file = new File(tombstoneFolder, "version.info");
		if (file.exists()) {
			try {
				// Any failure while reading the marker is swallowed and counts as a changed
				// version, so the marker is rewritten below.
				if ("9.9.4".equals(StorageHelper.load(file))) {
					hasVersionChanged = false;
					return;
				}
			} catch (final Throwable ignored) {
			}
		}
		//noinspection ResultOfMethodCallIgnored
		tombstoneFolder.mkdirs();
		StorageHelper.save(file, "9.9.4");
		hasVersionChanged = true;
	}

	private File getFile(PoolType poolType, boolean isBakFile) {
		final File folder = new File(StorageHelper.getTombstoneConfigFolder(), "loottables");
		//noinspection ResultOfMethodCallIgnored
		folder.mkdirs();
		// For CHEST_TREASURE this gives "tombstone-pool-chest_treasure.json", or the same name
		// ending in ".bak" for the backup.
		return new File(folder, String.format("%s-pool-%s.%s", "tombstone", poolType.filename, isBakFile ? "bak" : "json"));
	}

	@Nullable
	public LootPool loadLootPool(PoolType poolType) {
		// Null tells the caller to regenerate the pool rather than read a file written under
		// another version.
		if (requireUpdate(poolType) && hasVersionChanged()) {
			return null;
		}
		return StorageHelper.load(LootPool.CODEC, getFile(poolType, false));
	}

	public void saveLootPool(PoolType poolType, LootPool lootPool) {
		final File file = getFile(poolType, false);
		// The backup is taken only on a version change; a failed copy is ignored, and the save
		// below still replaces the file.
		if (file.exists() && requireUpdate(poolType) && hasVersionChanged()) {
			// keep a backup of the previous file
			final File bakFile = getFile(poolType, true);
			try {
				Files.copy(file, bakFile);
			} catch (IOException ignored) {
			}
		}
		StorageHelper.save(LootPool.CODEC, file, lootPool, true);
	}

	public record LoottableList(List<Identifier> loottables) {

		public static final Codec<LoottableList> CODEC = RecordCodecBuilder.create(c -> c
				.group(Identifier.CODEC.listOf().fieldOf("loottables").forGetter(LoottableList::loottables))
				.apply(c, LoottableList::new));

		/**
		 * A null id is never reported as contained.
		 */
		public boolean contains(Identifier rl) {
			if (rl == null) {
				return false;
			}
			return loottables().contains(rl);
		}

		public void clear() {
			loottables().clear();
		}
	}

	public LoottableList loadChestLootTables() {
		final File file = getChestLootTableFile(false);
		@Nullable
		final LoottableList result = StorageHelper.load(LoottableList.CODEC, file);
		if (result != null) {
			return result;
		}
		// The default list holds every built-in vanilla table whose path begins with "chests",
		// except the spawn bonus chest and anything under "chests/village/". For example,
		// "chests/simple_dungeon" is kept and "chests/village/village_weaponsmith" is dropped.
		final LoottableList list = new LoottableList(BuiltInLootTables.all().stream()
				.filter(rk -> rk != BuiltInLootTables.SPAWN_BONUS_CHEST)
				.map(ResourceKey::identifier)
				.filter(rl -> rl.getNamespace().equals("minecraft"))
				.filter(rl -> rl.getPath().startsWith("chests") && !rl.getPath().startsWith("chests/village/"))
				.collect(Collectors.toList())
		);
		// Saving the default lets the next call read it from the file instead of rebuilding it.
		saveChestLootTables(list);
		return list;
	}

	private void saveChestLootTables(LoottableList lootTables) {
		final File file = getChestLootTableFile(false);
		// Unlike saveLootPool, this backup does not depend on the version. Because this runs only
		// after loading returned null, an existing file that yielded no list is copied before it
		// is replaced.
		if (file.exists()) {
			// keep a backup of the previous file
			final File bakFile = getChestLootTableFile(true);
			try {
				Files.copy(file, bakFile);
			} catch (IOException ignored) {
			}
		}
		StorageHelper.save(LoottableList.CODEC, file, lootTables, true);
	}

	private File getChestLootTableFile(boolean isBakFile) {
		final File folder = new File(StorageHelper.getTombstoneConfigFolder(), "loottables");
		//noinspection ResultOfMethodCallIgnored
		folder.mkdirs();
		// Gives "tombstone-table-chest_treasure.json" (or ".bak") in the same folder as the pool
		// files.
		return new File(folder, String.format("%s-table-%s.%s", "tombstone", PoolType.CHEST_TREASURE.filename, isBakFile ? "bak" : "json"));
	}
}
