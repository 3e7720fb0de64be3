/*
 * Parses recipe JSON with the mod's registered recipe serializers, then checks match and assemble
 * against CraftingInput grids. The disableable shaped and shapeless recipes stop matching when the
 * config disables their result. The enchanted grave key recipe copies the key's grave location
 * onto an enchanted copy and rejects keys that are already enchanted. The receptacle recipe takes
 * its entity type from the first diamond in the grid.
 */
package ovh.corail.tombstone.recipe;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;
import com.mojang.serialization.JsonOps;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CraftingRecipe;

import ovh.corail.tombstone.TestHost;
import ovh.corail.tombstone.config.SharedConfigTombstone;
import ovh.corail.tombstone.helper.Location;
import ovh.corail.tombstone.registry.ModDataComponents;
import ovh.corail.tombstone.registry.ModItems;

class RecipesTest {
	private final ServerPlayer player = TestHost.startServer();

	// the host reads the recipe JSON (' for ") with the serializer of its type
	private static CraftingRecipe read(String type, String json) {
		// codec() gives a MapCodec, and its codec() a full Codec. getOrThrow throws when the JSON
		// does not parse.
		return (CraftingRecipe) BuiltInRegistries.RECIPE_SERIALIZER.getValue(Identifier.fromNamespaceAndPath("tombstone", type)).codec().codec()
				.parse(JsonOps.INSTANCE, JsonParser.parseString(json.replace('\'', '"'))).getOrThrow();
	}

	private boolean matches(CraftingRecipe recipe, int width, ItemStack... grid) {
		// The row count is the grid length divided by the width. For example, 4 stacks at width 2
		// make a 2 by 2 grid.
		return recipe.matches(CraftingInput.of(width, grid.length / width, List.of(grid)), this.player.level());
	}

	private static ItemStack assemble(CraftingRecipe recipe, int width, ItemStack... grid) {
		return recipe.assemble(CraftingInput.of(width, grid.length / width, List.of(grid)), RegistryAccess.BUILT_IN);
	}

	@Test
	void disableableRecipesMatchUntilTheirResultIsDisabled() {
		final CraftingRecipe shaped = read("disableable_shaped", "{'key':{'#':'tombstone:grave_dust'},'pattern':['# ','##'],'result':{'id':'tombstone:magic_scroll'}}");
		final ItemStack dust = new ItemStack(ModItems.grave_dust);
		// The pattern "# " over "##" matches a grid of dust, empty, dust, dust.
		assertTrue(matches(shaped, 2, dust, ItemStack.EMPTY, dust, dust));
		// The same three dusts in a different shape do not match.
		assertFalse(matches(shaped, 2, dust, dust, dust, ItemStack.EMPTY));
		assertFalse(matches(shaped, 2, dust, ItemStack.EMPTY, dust, new ItemStack(Items.BONE)));
		assertSame(ModItems.magic_scroll, assemble(shaped, 2, dust, ItemStack.EMPTY, dust, dust).getItem());
		final CraftingRecipe shapeless = read("disableable_shapeless", "{'ingredients':['tombstone:grave_dust','minecraft:bone'],'result':{'id':'tombstone:magic_scroll','count':2}}");
		// The shapeless recipe ignores empty cells and grid size, so a 3 by 1 grid with one empty
		// cell still matches.
		assertTrue(matches(shapeless, 3, ItemStack.EMPTY, new ItemStack(Items.BONE), dust));
		assertFalse(matches(shapeless, 2, dust, dust));
		// The count of 2 comes from the result's "count".
		assertEquals(2, assemble(shapeless, 2, dust, new ItemStack(Items.BONE)).getCount());
		// With magic scrolls disallowed, inputs that matched before no longer match. The finally
		// restores the shared config.
		SharedConfigTombstone.allowed_magic_items.allowMagicScroll.set(false);
		try {
			assertFalse(matches(shaped, 2, dust, ItemStack.EMPTY, dust, dust));
			assertFalse(matches(shapeless, 2, dust, new ItemStack(Items.BONE)));
		} finally {
			SharedConfigTombstone.allowed_magic_items.allowMagicScroll.set(true);
		}
	}

	@Test
	void graveKeyGetsEnchantedAndKeepsItsGrave() {
		final CraftingRecipe recipe = read("enchanted_grave_key", "{'ingredients':['tombstone:grave_key','tombstone:grave_dust'],'result':{'id':'tombstone:grave_key'}}");
		final ItemStack key = new ItemStack(ModItems.grave_key);
		ModDataComponents.setLocation(key, new Location(5, 64, 5, this.player.level()));
		final ItemStack dust = new ItemStack(ModItems.grave_dust);
		assertTrue(matches(recipe, 2, key, dust));
		// The enchanted result is a separate stack: its grave position equals the key's, and the
		// source key is left unenchanted.
		final ItemStack enchanted = assemble(recipe, 2, key, dust);
		assertTrue(ModItems.grave_key.isEnchanted(enchanted));
		assertEquals(ModItems.grave_key.getTombPos(key), ModItems.grave_key.getTombPos(enchanted));
		assertFalse(ModItems.grave_key.isEnchanted(key));
		// An already enchanted key is rejected as input.
		assertFalse(matches(recipe, 2, enchanted, dust));
	}

	@Test
	void receptacleTakesTheTamableTypeOfTheFirstDiamond() {
		final CraftingRecipe recipe = read("receptacle_capturable_type", "{'key':{'D':'tombstone:impregnated_diamond','#':'tombstone:grave_dust'},'pattern':['#D#','DDD'],'result':{'id':'tombstone:receptacle_of_familiar'}}");
		final ItemStack dust = new ItemStack(ModItems.grave_dust);
		final ItemStack pig = ModItems.impregnated_diamond.impregnate(new ItemStack(ModItems.impregnated_diamond), "minecraft:pig");
		final ItemStack cat = ModItems.impregnated_diamond.impregnate(new ItemStack(ModItems.impregnated_diamond), "minecraft:cat");
		final ItemStack empty = new ItemStack(ModItems.impregnated_diamond);
		// Read row by row, the first diamond is the cat at index 1, so the result carries
		// "minecraft:cat" even though there are more pig diamonds.
		assertTrue(matches(recipe, 3, dust, cat, dust, pig, empty, pig));
		assertEquals("minecraft:cat", ModItems.receptacle_of_familiar.getEntityType(assemble(recipe, 3, dust, cat, dust, pig, empty, pig)));
		// When the first diamond holds a pig, the result's entity type is an empty string despite
		// the cat diamonds that follow.
		assertEquals("", ModItems.receptacle_of_familiar.getEntityType(assemble(recipe, 3, dust, pig, dust, cat, cat, cat)));
		// An empty first diamond also gives an empty type, so only the first diamond is read.
		assertEquals("", ModItems.receptacle_of_familiar.getEntityType(assemble(recipe, 3, dust, empty, dust, cat, cat, cat)));
	}
}
