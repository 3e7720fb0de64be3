/*
 * Runs the mod's loot functions, conditions and entry type the way loot data would. Each function
 * is parsed from JSON with LootItemFunction.ROOT_CODEC and applied to a stack in a chest context
 * whose THIS_ENTITY is chosen by the test. Item tags and an enchantment are bound or registered at
 * run time because no data packs are loaded. The tests check functions that replace the stack,
 * functions that change it in place, player-only rewards and advancement triggers, and a weighted
 * tag entry inside a parsed pool.
 */
package ovh.corail.tombstone.loot;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.serialization.JsonOps;

import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.junit.jupiter.api.Test;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.Criterion;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.enchantment.Enchantable;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.functions.LootItemFunction;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.Vec3;

import ovh.corail.tombstone.TestHost;
import ovh.corail.tombstone.advancement.StatelessTrigger;
import ovh.corail.tombstone.capability.PlayerKnowledgeHandler;
import ovh.corail.tombstone.config.SharedConfigTombstone;
import ovh.corail.tombstone.item.ItemScrollBuff;
import ovh.corail.tombstone.item.ItemTablet;
import ovh.corail.tombstone.registry.ModDataComponents;
import ovh.corail.tombstone.registry.ModEffects;
import ovh.corail.tombstone.registry.ModItems;
import ovh.corail.tombstone.registry.ModTriggers;

class LootTest {
	private final ServerPlayer player = TestHost.startServer();

	/**
	 * Builds an identifier in the tombstone namespace.
	 */
	private static Identifier id(String path) {
		return Identifier.fromNamespaceAndPath("tombstone", path);
	}

	/**
	 * Binds the tag to the registry holders of the given items, replacing any earlier binding, and
	 * returns the tag so it can be used inline.
	 */
	private static TagKey<Item> bind(TagKey<Item> tag, Item... items) {
		BuiltInRegistries.ITEM.bindTag(tag, List.of(items).stream().map(BuiltInRegistries.ITEM::wrapAsHolder).toList());
		return tag;
	}

	// JSON with ' for "
	private static JsonElement json(String text) {
		// Lets JSON be written in Java strings without escapes: {'a':1} becomes {"a":1}.
		return JsonParser.parseString(text.replace('\'', '"'));
	}

	/**
	 * A chest context with origin zero and the given entity as THIS_ENTITY; the tests switch
	 * between the player and a cat here.
	 */
	private LootParams params(Entity entity) {
		return new LootParams.Builder(this.player.level()).withParameter(LootContextParams.ORIGIN, Vec3.ZERO).withParameter(LootContextParams.THIS_ENTITY, entity).create(LootContextParamSets.CHEST);
	}

	// the host reads the function from the loot JSON and applies it to the stack
	private ItemStack apply(String function, ItemStack stack, Entity entity) {
		// Optional.empty() gives the context no fixed random sequence.
		final LootContext context = new LootContext.Builder(params(entity)).create(Optional.empty());
		// Wraps the argument in {'function': ...}. For example,
		// "'tombstone:random_in_tag','tag':'tombstone:loot_test'" becomes
		// {"function":"tombstone:random_in_tag","tag":"tombstone:loot_test"}. getOrThrow makes
		// malformed JSON fail the test.
		return LootItemFunction.ROOT_CODEC.parse(JsonOps.INSTANCE, json("{'function':" + function + "}")).getOrThrow().apply(stack, context);
	}

	/**
	 * Applies the function to a fresh stack of the item, acting for the test player.
	 */
	private ItemStack apply(String function, Item item) {
		return apply(function, new ItemStack(item), this.player);
	}

	@Test
	void functionsReplaceTheStack() {
		// The bone is replaced, so the result is judged only by the new item: an ancient buff
		// scroll here.
		final ItemStack buff = apply("'tombstone:random_scroll_buff','ancient':true", Items.BONE);
		assertTrue(buff.getItem() instanceof ItemScrollBuff scroll && scroll.isAncient(buff));
		assertTrue(apply("'tombstone:random_magic_tablet'", Items.BONE).getItem() instanceof ItemTablet);
		bind(TagKey.create(Registries.ITEM, id("loot_test")), Items.DIAMOND);
		assertSame(Items.DIAMOND, apply("'tombstone:random_in_tag','tag':'tombstone:loot_test'", Items.BONE).getItem());
		// A tag with no binding leaves the input bone unchanged.
		assertSame(Items.BONE, apply("'tombstone:random_in_tag','tag':'tombstone:none'", Items.BONE).getItem());
		// random_curio returns the bone until the curios ring tag has an item bound, and then
		// returns that item.
		assertSame(Items.BONE, apply("'tombstone:random_curio'", Items.BONE).getItem());
		bind(TagKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("curios", "ring")), Items.GHAST_TEAR);
		assertSame(Items.GHAST_TEAR, apply("'tombstone:random_curio'", Items.BONE).getItem());
		// With the sherd tag not yet bound, the pottery function returns an empty stack instead of
		// keeping the bone.
		assertTrue(apply("'tombstone:random_pottery_sherd'", Items.BONE).isEmpty());
		bind(ItemTags.DECORATED_POT_SHERDS, Items.BLAZE_POWDER);
		assertSame(Items.BLAZE_POWDER, apply("'tombstone:random_pottery_sherd'", Items.BONE).getItem());
		// as_gift puts the original bone inside a bundle.
		final ItemStack gift = apply("'tombstone:as_gift'", Items.BONE);
		assertSame(Items.BUNDLE, gift.getItem());
		assertSame(Items.BONE, gift.get(DataComponents.BUNDLE_CONTENTS).items().get(0).getItem());
		// The arrow carries the named effect with amplifier 2 as a custom effect; an unknown
		// effect name leaves the bone unchanged.
		final ItemStack arrows = apply("'tombstone:precise_magic_arrow','effect':'tombstone:reach','amplifier':2", Items.BONE);
		assertSame(Items.TIPPED_ARROW, arrows.getItem());
		assertSame(ModEffects.reach.value(), arrows.get(DataComponents.POTION_CONTENTS).customEffects().get(0).getEffect().value());
		assertEquals(2, arrows.get(DataComponents.POTION_CONTENTS).customEffects().get(0).getAmplifier());
		assertSame(Items.BONE, apply("'tombstone:precise_magic_arrow','effect':'tombstone:none'", Items.BONE).getItem());
		assertSame(Items.TIPPED_ARROW, apply("'tombstone:random_magic_arrow'", Items.BONE).getItem());
	}

	@Test
	void functionsChangeTheStack() {
		final Identifier enchantmentId = id("loot_test");
		// The registry outlives a single test, so the enchantment is registered only the first
		// time.
		if (!BuiltInRegistries.ENCHANTMENT.containsKey(enchantmentId)) {
			BuiltInRegistries.ENCHANTMENT.register(enchantmentId, new Enchantment(5));
		}
		// The enchantment is applied at exactly the level given in the JSON, 3, and an unknown
		// enchantment adds nothing.
		final ItemStack sword = apply("'tombstone:precise_enchant','enchantment':'tombstone:loot_test','level':3", Items.DIAMOND_SWORD);
		assertEquals(3, EnchantmentHelper.getEnchantmentsForCrafting(sword).getLevel(BuiltInRegistries.ENCHANTMENT.get(enchantmentId).orElseThrow()));
		assertTrue(EnchantmentHelper.getEnchantmentsForCrafting(apply("'tombstone:precise_enchant','enchantment':'tombstone:none'", Items.DIAMOND_SWORD)).isEmpty());
		final ItemStack equipment = new ItemStack(Items.DIAMOND_SWORD);
		// This sword is given an ENCHANTABLE component of 10 and gets enchantments, while the
		// plain sword below stays bare.
		equipment.set(DataComponents.ENCHANTABLE, new Enchantable(10));
		assertFalse(EnchantmentHelper.getEnchantmentsForCrafting(apply("'tombstone:enchanted_equipment'", equipment, this.player)).isEmpty());
		assertTrue(EnchantmentHelper.getEnchantmentsForCrafting(apply("'tombstone:enchanted_equipment'", Items.DIAMOND_SWORD)).isEmpty());
		assertTrue(apply("'tombstone:random_potion'", Items.POTION).get(DataComponents.POTION_CONTENTS).potion().isPresent());
		// delayed_nbt gives the scroll an EFFECT_ID component.
		assertTrue(apply("'tombstone:delayed_nbt'", ModItems.magic_scroll).has(ModDataComponents.EFFECT_ID));
		assertSame(ModItems.magic_scroll, apply("'tombstone:check_enable'", ModItems.magic_scroll).getItem());
		// While magic scrolls are disallowed, check_enable turns the scroll into an empty stack;
		// the finally block turns the option back on for other tests.
		SharedConfigTombstone.allowed_magic_items.allowMagicScroll.set(false);
		try {
			assertTrue(apply("'tombstone:check_enable'", ModItems.magic_scroll).isEmpty());
		} finally {
			SharedConfigTombstone.allowed_magic_items.allowMagicScroll.set(true);
		}
	}

	@Test
	void functionsAndConditionActForThePlayer() {
		// The reward adds 3 knowledge and runs only when the check_player condition holds.
		final String reward = "'tombstone:knowledge_reward','knowledge':3,'conditions':[{'condition':'tombstone:check_player'}]";
		final int knowledge = PlayerKnowledgeHandler.getKnowledge(this.player);
		apply(reward, new ItemStack(Items.BONE), this.player);
		assertEquals(knowledge + 3, PlayerKnowledgeHandler.getKnowledge(this.player));
		final TamableAnimal cat = EntityTypes.CAT.create(this.player.level(), EntitySpawnReason.EVENT);
		// With a cat as THIS_ENTITY the condition fails, so the player's knowledge stays at the
		// earlier total plus 3.
		apply(reward, new ItemStack(Items.BONE), cat);
		assertEquals(knowledge + 3, PlayerKnowledgeHandler.getKnowledge(this.player));
		// An advancement with one criterion on the cat-morning trigger, with listeners registered
		// so the trigger can complete it for this player.
		final AdvancementHolder advancement = new AdvancementHolder(id("loot_test"), Map.of("done", new Criterion<>(ModTriggers.grave_dust_from_cat_morning, new StatelessTrigger.Instance())));
		this.player.getAdvancements().registerListeners(advancement);
		// An untamed cat does not fire the trigger; once the cat is tamed by the player, the same
		// function completes the advancement.
		apply("'tombstone:trigger_cat_morning'", new ItemStack(ModItems.grave_dust), cat);
		assertFalse(this.player.getAdvancements().getOrStartProgress(advancement).isDone());
		cat.tame(this.player);
		apply("'tombstone:trigger_cat_morning'", new ItemStack(ModItems.grave_dust), cat);
		assertTrue(this.player.getAdvancements().getOrStartProgress(advancement).isDone());
	}

	@Test
	void weightedTagEntryGivesAnItemOfItsTag() {
		bind(TagKey.create(Registries.ITEM, id("loot_entry")), Items.BONE, Items.ROTTEN_FLESH);
		final LootTable table = LootTable.lootTable().build();
		// Twenty rolls over two weighted tag entries; the second names an unbound tag and has no
		// weight field. Every result is a bundle from as_gift holding an item from the bound tag,
		// so the unbound entry adds no stacks.
		table.addPool(LootPool.CODEC.parse(JsonOps.INSTANCE, json("{'rolls':20,'entries':[{'type':'tombstone:random_weighted_tag','name':'tombstone:loot_entry','weight':5,"
				+ "'functions':[{'function':'tombstone:as_gift'}]},{'type':'tombstone:random_weighted_tag','name':'tombstone:none'}]}")).getOrThrow());
		final List<ItemStack> loot = table.getRandomItems(params(this.player));
		assertFalse(loot.isEmpty());
		assertTrue(loot.stream().allMatch(gift -> List.of(Items.BONE, Items.ROTTEN_FLESH).contains(gift.get(DataComponents.BUNDLE_CONTENTS).items().get(0).getItem())));
	}
}
