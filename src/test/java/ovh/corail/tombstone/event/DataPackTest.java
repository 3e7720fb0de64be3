package ovh.corail.tombstone.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonElement;
import com.mojang.serialization.JsonOps;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;


import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.level.storage.loot.BuiltInLootTables;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.Vec3;

import ovh.corail.tombstone.TestHost;
import ovh.corail.tombstone.entity.GraveGuardian;
import ovh.corail.tombstone.entity.trade.ExtendedMerchantOffer;
import ovh.corail.tombstone.entity.trade.ExtendedMerchantOffer.TradeTier;
import ovh.corail.tombstone.entity.trade.TradeOffer;
import ovh.corail.tombstone.helper.TimeHelper;
import ovh.corail.tombstone.helper.TimeHelper.SpecialEvent;
import ovh.corail.tombstone.registry.ModEntities;
import ovh.corail.tombstone.registry.ModItems;
import ovh.corail.tombstone.registry.ModTags;

// the server reads the data packs as it starts: the mod's resources, then the world's datapacks/ folder
class DataPackTest {
	/**
	 * Each test starts its own server through TestHost; the last one starts a second so the new
	 * pack is read.
	 */
	private final ServerPlayer player = TestHost.startServer();
	private final ServerLevel level = this.player.level();

	@Test
	void everyTradeOfTheTablesRecreatesWithACostAndAResult() {
		// A villager-trade context with the player as this entity, shared by every recreated
		// trade.
		final LootContext context = new LootContext.Builder(new LootParams.Builder(this.level).withParameter(LootContextParams.ORIGIN, Vec3.ZERO).withParameter(LootContextParams.THIS_ENTITY, this.player).create(LootContextParamSets.VILLAGER_TRADE)).create(Optional.empty());
		// Ids of broken trades are collected, so one run lists them all instead of stopping at the
		// first.
		final List<String> empty = new ArrayList<>();
		for (SpecialEvent event : SpecialEvent.values()) {
			for (TradeTier tier : TradeTier.values()) {
				// A tier without trades for an event gives null, read as no trades.
				for (TradeOffer trade : Optional.ofNullable(tier.getTrades(event)).orElse(new TradeOffer[0])) {
					final ExtendedMerchantOffer offer = tier.recreate(context, event, trade.getId());
					// A missing offer, or one without a cost or a result, counts as broken.
					if (offer == null || offer.getBaseCostA().isEmpty() || offer.getResult().isEmpty()) {
						empty.add(trade.getId());
					}
				}
			}
		}
		assertEquals(List.of(), empty);
	}

	@Test
	void theShippedRecipeEnchantsAGraveKeyWithGraveDust() {
		final JsonElement json = new ResourceManager(Path.of("none")).listJson("recipe").get(Identifier.fromNamespaceAndPath("tombstone", "enchanted_grave_key"));
		// The serializer is picked by the json's "type", and getOrThrow fails the test if the
		// recipe doesn't parse.
		final CraftingRecipe recipe = (CraftingRecipe) BuiltInRegistries.RECIPE_SERIALIZER.getValue(Identifier.parse(json.getAsJsonObject().get("type").getAsString())).codec().codec().parse(JsonOps.INSTANCE, json).getOrThrow();
		// A two-by-one grid: grave dust on the left, the key on the right.
		final CraftingInput grid = CraftingInput.of(2, 1, List.of(new ItemStack(ModItems.grave_dust), new ItemStack(ModItems.grave_key)));
		assertTrue(recipe.matches(grid, this.level));
		assertTrue(ModItems.grave_key.isEnchanted(recipe.assemble(grid, RegistryAccess.BUILT_IN)));
	}

	@Test
	void theChestTablesGetTheTreasurePoolAsTheServerLoadsThem() {
		// No load event is posted here: the server's loaded table must already hold the pool.
		final List<ItemStack> loot = this.player.getServer().resources.lootTables.get(BuiltInLootTables.SIMPLE_DUNGEON.identifier()).getRandomItems(new LootParams.Builder(this.level).withParameter(LootContextParams.ORIGIN, Vec3.ZERO).create(LootContextParamSets.CHEST));
		assertEquals("tombstone", BuiltInRegistries.ITEM.getKey(loot.get(0).getItem()).getNamespace());
	}

	@Test
	void aTradeAndATagOfTheWorldsDataPacksReachTheNewGuardiansAndTheModsPastABrokenFile() throws IOException {
		final Path pack = TestHost.boot().resolve("world").resolve("datapacks").resolve("test");
		final Path data = pack.resolve("data").resolve("tombstone");
		Files.createDirectories(data.resolve("tombstone_trades"));
		// A halloween trade whose cost is the magic_books tag and whose reward is a diamond.
		Files.writeString(data.resolve("tombstone_trades").resolve("pumpkin.json"), "{\"tier\": \"common\", \"event\": \"halloween\", \"reward\": {\"id\": \"minecraft:diamond\"}, \"cost_a\": {\"id\": \"#tombstone:magic_books\"}}");
		// a file that doesn't parse is left out, the others still load
		Files.writeString(data.resolve("tombstone_trades").resolve("broken.json"), "{\"tier\": \"common\", \"rew");
		Files.createDirectories(data.resolve("tags").resolve("item"));
		// a pack's file replaces the mod's: #tags are resolved, ids that the host lacks are left out
		Files.writeString(data.resolve("tags").resolve("item").resolve("magic_books.json"), "{\"values\": [\"#tombstone:grave_marble_slabs\", \"minecraft:missing\"]}");
		// The clock is fixed inside the halloween event so the pumpkin trade's event applies; it
		// is reset in finally.
		TimeHelper.setClock(java.time.Clock.fixed(java.time.Instant.parse("2026-10-31T12:00:00Z"), java.time.ZoneOffset.UTC));
		try {
			final ServerLevel started = TestHost.startServer().level();
			// The tag expands into the two slabs of grave_marble_slabs, in order, and
			// minecraft:missing is dropped.
			assertEquals(List.of("minecraft:quartz_slab", "minecraft:polished_blackstone_slab"), BuiltInRegistries.ITEM.getOrThrow(ModTags.Items.magic_books).stream().map(holder -> BuiltInRegistries.ITEM.getKey(holder.value()).toString()).toList());
			final GraveGuardian guardian = ModEntities.grave_guardian.create(started, EntitySpawnReason.COMMAND);
			started.addFreshEntity(guardian);
			// The trade id is the pack namespace plus the file name: tombstone:pumpkin.
			final ExtendedMerchantOffer offer = (ExtendedMerchantOffer) guardian.getOffers().stream().filter(o -> ((ExtendedMerchantOffer) o).getTradeId().equals("tombstone:pumpkin")).findFirst().orElse(null);
			assertNotNull(offer);
			assertTrue(offer.getResult().is(Items.DIAMOND));
		} finally {
			TimeHelper.setClock(java.time.Clock.systemDefaultZone());
			try (Stream<Path> files = Files.walk(pack)) {
				// Reverse order deletes each file before its folder, so later servers don't read
				// the pack.
				files.sorted(Comparator.reverseOrder()).forEach(file -> file.toFile().delete());
			}
		}
	}
}
