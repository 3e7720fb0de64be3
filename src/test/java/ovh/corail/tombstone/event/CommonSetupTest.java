/*
 * Checks the mod's common setup and its loot-table hook against a test host. Setup writes a
 * version file and JSON loot files under config/tombstone. On table load, the treasure pool from
 * those files is added to each table named in the table list. The pool file is reread while the
 * stored version matches and rewritten once it differs. Each test builds its own player and folder
 * path from TestHost, and loadAndFill posts the load event before rolling the table, so whatever
 * the hook adds shows up in the roll.
 */
package ovh.corail.tombstone.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import lain.mods.cos.api.event.CosArmorDeathDrops;

import org.junit.jupiter.api.Test;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.BuiltInLootTables;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.LootTableLoadEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;

import ovh.corail.tombstone.TestHost;
import ovh.corail.tombstone.config.ConfigTombstone;
import ovh.corail.tombstone.helper.StorageHelper;
import ovh.corail.tombstone.registry.ModItems;

class CommonSetupTest {
	/**
	 * A pool whose single entry is grave_dust, so any roll from a table carrying only this pool
	 * yields grave_dust and the edited file can be told apart from the default one.
	 */
	private static final String DUST_POOL = "{\"entries\":[{\"type\":\"minecraft:item\",\"name\":\"tombstone:grave_dust\"}]}";
	/**
	 * JUnit makes a new instance for each test method by default, so every test starts the host
	 * and gets its player afresh.
	 */
	private final ServerPlayer player = TestHost.startServer();
	private final Path folder = TestHost.boot().resolve("config").resolve("tombstone");
	/**
	 * The treasure pool file that the tests read, overwrite and back up.
	 */
	private final Path pool = this.folder.resolve("loottables").resolve("tombstone-pool-chest_treasure.json");

	// the server loads the table: the mod adds its pool to the tables of the list, then the chest is filled
	private List<ItemStack> loadAndFill(Identifier table) {
		// The table is built with no pools, so every stack in the fill result comes from what the
		// load handlers added.
		final LootTable lootTable = LootTable.lootTable().build();
		LootTableLoadEvent.BUS.post(new LootTableLoadEvent(table, lootTable));
		// The CHEST param set requires ORIGIN, so it is given as Vec3.ZERO, and the roll happens
		// in the player's level.
		return lootTable.getRandomItems(new LootParams.Builder(this.player.level()).withParameter(LootContextParams.ORIGIN, Vec3.ZERO).create(LootContextParamSets.CHEST));
	}

	@Test
	void setupWritesLootFilesAndChestsOfTheListGetTheTreasurePool() throws IOException {
		// version.info records the version the loot files were written for.
		assertEquals("9.9.4", Files.readString(this.folder.resolve("version.info")));
		assertTrue(Files.readString(this.pool).contains("tombstone:random_scroll_buff"));
		final String tables = Files.readString(this.folder.resolve("loottables").resolve("tombstone-table-chest_treasure.json"));
		assertTrue(tables.contains("minecraft:chests/simple_dungeon"));
		// The spawn bonus chest and the village chests are kept off the list, unlike the simple
		// dungeon.
		assertFalse(tables.contains("spawn_bonus_chest") || tables.contains("chests/village/"));
		final List<ItemStack> loot = loadAndFill(BuiltInLootTables.SIMPLE_DUNGEON.identifier());
		// The empty table gained only the treasure pool, so the single stack here must be an item
		// from the tombstone namespace.
		assertEquals(1, loot.size());
		assertEquals("tombstone", BuiltInRegistries.ITEM.getKey(loot.get(0).getItem()).getNamespace());
		// The weaponsmith chest is not on the list, so its empty table stays empty.
		assertTrue(loadAndFill(BuiltInLootTables.VILLAGE_WEAPONSMITH.identifier()).isEmpty());
	}

	@Test
	void editedPoolIsReadUntilTheVersionChanges() throws IOException {
		// The pool is replaced and setup runs again while version.info still says 9.9.4, so the
		// edited file is read rather than rewritten and the dungeon roll gives grave_dust.
		Files.writeString(this.pool, DUST_POOL);
		FMLCommonSetupEvent.BUS.post(new FMLCommonSetupEvent());
		assertSame(ModItems.grave_dust, loadAndFill(BuiltInLootTables.SIMPLE_DUNGEON.identifier()).get(0).getItem());
		// An older stored version makes setup back up the edited pool as a .bak file beside it,
		// write the default pool again and record 9.9.4.
		Files.writeString(this.folder.resolve("version.info"), "9.9.3");
		FMLCommonSetupEvent.BUS.post(new FMLCommonSetupEvent());
		assertEquals("9.9.4", Files.readString(this.folder.resolve("version.info")));
		assertEquals(DUST_POOL, Files.readString(this.pool.resolveSibling("tombstone-pool-chest_treasure.bak")));
		assertTrue(Files.readString(this.pool).contains("tombstone:random_scroll_buff"));
	}

	@Test
	void aValueThatCannotBeEncodedLeavesTheSavedFileWhole() throws IOException {
		// The codec errors in both directions, so save fails at the encode step.
		final Codec<String> unencodable = new Codec<>() {
			@Override
			public <T> DataResult<T> encode(String input, DynamicOps<T> ops, T prefix) {
				return DataResult.error(() -> "not encodable");
			}

			@Override
			public <T> DataResult<Pair<String, T>> decode(DynamicOps<T> ops, T input) {
				return DataResult.error(() -> "not decodable");
			}
		};
		// save reports the failure with false, and the file on disk still holds the default pool
		// rather than being emptied.
		assertFalse(StorageHelper.save(unencodable, this.pool.toFile(), "pool", true));
		assertTrue(Files.readString(this.pool).contains("tombstone:random_scroll_buff"));
	}

	@Test
	void cosmeticArmorDeathDropsAreCancelledWithBothOptionsOn() {
		// The cosmetic armor mod is marked as loaded so that setup registers the compatibility
		// listener.
		ModList.get().loaded.add("cosmeticarmorreworked");
		FMLCommonSetupEvent.BUS.post(new FMLCommonSetupEvent());
		// With keepCosmeticArmor true, the armor death drops event is cancelled.
		assertTrue(CosArmorDeathDrops.BUS.post(new CosArmorDeathDrops()).isCanceled());
		ConfigTombstone.compatibility.keepCosmeticArmor.set(false);
		// The finally block restores the config value and the mod list, so later tests see the
		// default state.
		try {
			assertFalse(CosArmorDeathDrops.BUS.post(new CosArmorDeathDrops()).isCanceled());
		} finally {
			ConfigTombstone.compatibility.keepCosmeticArmor.set(true);
			ModList.get().loaded.remove("cosmeticarmorreworked");
		}
	}
}
