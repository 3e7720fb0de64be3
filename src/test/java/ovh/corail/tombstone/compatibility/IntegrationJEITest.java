/*
 * Loads the IntegrationJEI plug-in by class name, checks its @JeiPlugin annotation and builds it
 * through its no-argument constructor. It then calls its four hooks in JEI's order (subtypes,
 * categories, recipes, runtime) against one Jei recorder. That recorder implements each
 * registration, runtime and helper interface the plug-in touches, so all calls land in its maps
 * and lists. The assertions then read those collections to check the combine category's slot
 * layout and recipes, an anvil recipe, the subtype names and the runtime ingredients.
 */
package ovh.corail.tombstone.compatibility;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.constants.RecipeTypes;
import mezz.jei.api.gui.builder.IRecipeSlotBuilder;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.helpers.IJeiHelpers;
import mezz.jei.api.ingredients.IIngredientTypeWithSubtypes;
import mezz.jei.api.ingredients.subtypes.IIngredientSubtypeInterpreter;
import mezz.jei.api.ingredients.subtypes.UidContext;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.api.recipe.vanilla.IJeiAnvilRecipe;
import mezz.jei.api.recipe.vanilla.IVanillaRecipeFactory;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;
import mezz.jei.api.registration.ISubtypeRegistration;
import mezz.jei.api.runtime.IIngredientManager;
import mezz.jei.api.runtime.IJeiRuntime;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

import ovh.corail.tombstone.TestHost;
import ovh.corail.tombstone.combine.CombineRecipe;
import ovh.corail.tombstone.item.ItemScrollBuff;
import ovh.corail.tombstone.item.ItemVoodooPoppet;
import ovh.corail.tombstone.registry.ModDataComponents;
import ovh.corail.tombstone.registry.ModItems;
class IntegrationJEITest {
	/**
	 * Records what the vanilla recipe factory is asked to build, so anvil recipes can be read back
	 * through their outputs.
	 */
	private record Anvil(ItemStack left, List<ItemStack> right, List<ItemStack> outputs) implements IJeiAnvilRecipe {
	}

	// the JEI host: it keeps what the plug-in registers
	private static final class Jei implements ISubtypeRegistration, IRecipeCategoryRegistration, IRecipeRegistration, IJeiRuntime, IIngredientManager, IJeiHelpers {
		/**
		 * Keyed by item, so a later interpreter registered for the same item replaces the earlier
		 * one.
		 */
		final Map<Item, IIngredientSubtypeInterpreter<?>> interpreters = new HashMap<>();
		final List<IRecipeCategory<?>> categories = new ArrayList<>();
		/**
		 * put replaces any earlier list registered under the same recipe type, instead of
		 * appending to it.
		 */
		final Map<RecipeType<?>, List<?>> recipes = new HashMap<>();
		final List<Object> runtimeIngredients = new ArrayList<>();

		@Override
		public <B, I> void registerSubtypeInterpreter(IIngredientTypeWithSubtypes<B, I> type, B base, IIngredientSubtypeInterpreter<I> interpreter) {
			// Only item-based subtypes are expected here. The base is cast to Item, so any other
			// base type fails with ClassCastException.
			this.interpreters.put((Item) base, interpreter);
		}

		@Override
		public void addRecipeCategories(IRecipeCategory<?>... recipeCategories) {
			this.categories.addAll(List.of(recipeCategories));
		}

		@Override
		public <T> void addRecipes(RecipeType<T> recipeType, List<T> list) {
			this.recipes.put(recipeType, list);
		}

		@Override
		public <V> void addIngredientsAtRuntime(IIngredientTypeWithSubtypes<?, V> ingredientType, Collection<V> ingredients) {
			this.runtimeIngredients.addAll(ingredients);
		}

		@Override
		public IJeiHelpers getJeiHelpers() {
			// Returns itself, so helper lookups made through the runtime or registrations come
			// back to this same recorder.
			return this;
		}

		@Override
		public IGuiHelper getGuiHelper() {
			// The lambda answers the single GUI-helper call it implements with null. The category
			// is built without real drawables.
			return stack -> null;
		}

		@Override
		public IVanillaRecipeFactory getVanillaRecipeFactory() {
			// The factory's anvil method is served by the record's constructor, so each anvil
			// recipe becomes an Anvil whose fields can be inspected.
			return Anvil::new;
		}

		@Override
		public IIngredientManager getIngredientManager() {
			return this;
		}

		@SuppressWarnings("unchecked")
		String subtype(ItemStack stack) {
			return ((IIngredientSubtypeInterpreter<ItemStack>) this.interpreters.get(stack.getItem())).apply(stack, UidContext.Ingredient);
		}
	}

	@Test
	@SuppressWarnings("unchecked")
	void jeiHostCallsThePlugin() throws ReflectiveOperationException {
		TestHost.startServer();
		final Class<?> pluginClass = Class.forName("ovh.corail.tombstone.compatibility.IntegrationJEI");
		assertTrue(pluginClass.isAnnotationPresent(JeiPlugin.class));
		final IModPlugin plugin = (IModPlugin) pluginClass.getConstructor().newInstance();
		final Jei jei = new Jei();
		plugin.registerItemSubtypes(jei);
		plugin.registerCategories(jei);
		plugin.registerRecipes(jei);
		plugin.onRuntimeAvailable(jei);
		// The combine category is taken to be the first one registered.
		final IRecipeCategory<CombineRecipe> category = (IRecipeCategory<CombineRecipe>) jei.categories.get(0);
		assertEquals("tombstone:combine", category.getRecipeType().getUid().toString());
		// the category lays out what is combined on, what is added, and the result
		final CombineRecipe first = (CombineRecipe) jei.recipes.get(category.getRecipeType()).get(0);
		final List<Object> slots = new ArrayList<>();
		// Each slot the category asks for records its content in call order. An ingredient is kept
		// as is, and a fixed stack is kept as its Item, so the result slot compares by item. The
		// focus argument is null.
		category.setRecipe((role, x, y) -> new IRecipeSlotBuilder() {
			@Override
			public IRecipeSlotBuilder addIngredients(Ingredient ingredient) {
				slots.add(ingredient);
				return this;
			}

			@Override
			public IRecipeSlotBuilder addItemStack(ItemStack stack) {
				slots.add(stack.getItem());
				return this;
			}
		}, first, null);
		assertEquals(List.of(first.combineOn(), first.combined(), ModItems.impregnated_diamond), slots);
		// the needle shown is impregnated with a rabbit; each poppet protection has its shipped ingredients
		assertTrue(first.combined().test(ModItems.bone_needle.impregnate(new ItemStack(ModItems.bone_needle), "minecraft:rabbit")));
		assertFalse(first.combined().test(new ItemStack(ModItems.bone_needle)));
		// For every poppet protection there must be a recipe that yields a poppet carrying it and
		// whose added ingredient lists at least one item. The protection name serves as the
		// failure message.
		for (ItemVoodooPoppet.PoppetProtections protection : ItemVoodooPoppet.PoppetProtections.values()) {
			assertTrue(jei.recipes.get(category.getRecipeType()).stream().anyMatch(recipe -> ModItems.voodoo_poppet.hasProtection(((CombineRecipe) recipe).result().get(), protection) && ((CombineRecipe) recipe).combined().items().findAny().isPresent()), protection::getName);
		}
		assertTrue(jei.recipes.get(category.getRecipeType()).stream().anyMatch(recipe -> ModItems.grave_key.isEnchanted(((CombineRecipe) recipe).result().get())));
		final List<?> anvil = jei.recipes.get(RecipeTypes.ANVIL);
		// Index 1 of the anvil list must produce the tablet of assistance, so the order in which
		// the plug-in adds anvil recipes matters.
		assertSame(ModItems.tablet_of_assistance, ((Anvil) anvil.get(1)).outputs().get(0).getItem());
		final ItemStack tablet = new ItemStack(ModItems.tablet_of_home);
		assertEquals("normal", jei.subtype(tablet));
		tablet.set(ModDataComponents.ANCIENT, true);
		assertEquals("ancient", jei.subtype(tablet));
		assertEquals("ancient", jei.subtype(ItemScrollBuff.SpellBuff.REACH.getAncientStack()));
		final ItemStack key = new ItemStack(ModItems.grave_key);
		key.set(ModDataComponents.ENCHANTED, true);
		assertEquals("enchanted", jei.subtype(key));
		assertSame(ModItems.grave_key, ((ItemStack) jei.runtimeIngredients.get(0)).getItem());
	}
}
