/*
 * Connects the mod to JEI so players can browse its custom combine recipes, its engraving recipes
 * and its item variants. The recipeType field is the shared key: registerCategories builds the
 * display category with it, and registerRecipes files every combine recipe under it, so both must
 * use this one instance. registerRecipes collects several kinds of combine recipe into one
 * immutable list: one fixed entry, lists that items supply themselves, one recipe per poppet
 * protection tag, and two recipes per decorative grave. It then adds two anvil recipes for
 * engraving names. registerItemSubtypes gives JEI a text key for each variant so that those stacks
 * are listed apart.
 */
package ovh.corail.tombstone.compatibility;

import com.google.common.collect.ImmutableList;

import java.util.Collections;

import javax.annotation.ParametersAreNonnullByDefault;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.constants.RecipeTypes;
import mezz.jei.api.constants.VanillaTypes;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.vanilla.IJeiAnvilRecipe;
import mezz.jei.api.recipe.vanilla.IVanillaRecipeFactory;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;
import mezz.jei.api.registration.ISubtypeRegistration;
import mezz.jei.api.runtime.IJeiRuntime;

import net.minecraft.MethodsReturnNonnullByDefault;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraftforge.common.Tags;
import net.minecraftforge.common.crafting.ingredients.StrictNBTIngredient;

import ovh.corail.tombstone.api.item.ISoulConsumer;
import ovh.corail.tombstone.block.ItemBlockGrave;
import ovh.corail.tombstone.combine.CombineRecipe;
import ovh.corail.tombstone.helper.EngravableHelper;
import ovh.corail.tombstone.helper.Helper;
import ovh.corail.tombstone.item.ItemScroll;
import ovh.corail.tombstone.registry.ModBlocks;
import ovh.corail.tombstone.registry.ModDataComponents;
import ovh.corail.tombstone.registry.ModItems;
import ovh.corail.tombstone.registry.ModTags;

@MethodsReturnNonnullByDefault
@ParametersAreNonnullByDefault
@JeiPlugin
public final class IntegrationJEI implements IModPlugin {
    /**
     * Returned as the plugin's unique id, under the "tombstone" namespace.
     */
    private static final Identifier JEI_INTEGRATION_RL = Identifier.fromNamespaceAndPath("tombstone", "jei_integration");
    /**
     * Identifies combine recipes; created once per plugin object so the category and the recipes
     * share the same value.
     */
    private final RecipeType<CombineRecipe> recipeType = RecipeType.create("tombstone", "combine", CombineRecipe.class);

    @Override
    public Identifier getPluginUid() {
        return JEI_INTEGRATION_RL;
    }

    @Override
    public void registerCategories(IRecipeCategoryRegistration registry) {
        registry.addRecipeCategories(
                new CombineRecipeCategory(recipeType, registry.getJeiHelpers().getGuiHelper())
        );
    }

    @Override
    public void onRuntimeAvailable(IJeiRuntime jeiRuntime) {
        // Adds a plain grave key stack to JEI's ingredient list once the runtime exists.
        jeiRuntime.getIngredientManager().addIngredientsAtRuntime(VanillaTypes.ITEM_STACK, Collections.singletonList(new ItemStack(ModItems.grave_key)));
    }

    @Override
    public void registerRecipes(IRecipeRegistration registration) {
        ImmutableList.Builder<CombineRecipe> combineBuilder = ImmutableList.builder();
        // Fixed recipe: an impregnated diamond plus a bone needle impregnated with
        // "minecraft:rabbit" gives an impregnated diamond with that same value. The needle must
        // match on its data exactly. The output supplier builds a new stack on each call.
        combineBuilder.add(
                new CombineRecipe(
                        Ingredient.of(ModItems.impregnated_diamond),
                        StrictNBTIngredient.of(ModItems.bone_needle.impregnate(new ItemStack(ModItems.bone_needle), "minecraft:rabbit")),
                        () -> ModItems.bone_needle.impregnate(new ItemStack(ModItems.impregnated_diamond), "minecraft:rabbit")
                )
        );
        // Each of these items builds its own recipes, which are appended in this order after the
        // fixed one.
        ModItems.grave_key.getCombineRecipes().forEach(combineBuilder::add);
        ModItems.grave_dust.getCombineRecipes().forEach(combineBuilder::add);
        ModItems.strange_scroll.getCombineRecipes().forEach(combineBuilder::add);
        ModItems.strange_tablet.getCombineRecipes().forEach(combineBuilder::add);
        // One poppet recipe per protection type: the ingredient tag for that type applied to a
        // plain poppet gives the protected poppet; a tag that no data pack holds shows no recipe.
        ModTags.Items.VOODOO_POPPET_INGREDIENT_BY_TYPE.forEach((key, value) -> BuiltInRegistries.ITEM.get(value).ifPresent(tag -> combineBuilder.add(
                new CombineRecipe(
                    Ingredient.of(ModItems.voodoo_poppet),
                    Ingredient.of(tag),
                    () -> ModItems.voodoo_poppet.addProtection(new ItemStack(ModItems.voodoo_poppet), key)
                )
        )));
        // Two recipes per decorative grave, both using a grave plate engraved "Unknown" that must
        // match exactly. The first takes any stack of the grave; the second takes only the stack
        // with model texture 1.
        ModBlocks.DECORATIVE_GRAVES.values().forEach(decorativeGrave -> {
            combineBuilder.add(new CombineRecipe(Ingredient.of(decorativeGrave), StrictNBTIngredient.of(EngravableHelper.setEngravedName(new ItemStack(ModItems.grave_plate), "Unknown")), () -> EngravableHelper.setEngravedName(new ItemStack(decorativeGrave), "Unknown")));
            ItemStack whiteGrave = ItemBlockGrave.setModelTexture(new ItemStack(decorativeGrave), 1);
            // The supplier engraves a copy of whiteGrave, so each output keeps texture 1 and the
            // input stack is left as built.
            combineBuilder.add(new CombineRecipe(StrictNBTIngredient.of(whiteGrave), StrictNBTIngredient.of(EngravableHelper.setEngravedName(new ItemStack(ModItems.grave_plate), "Unknown")), () -> EngravableHelper.setEngravedName(whiteGrave.copy(), "Unknown")));
        });
        // Everything collected above is registered in one call under the shared combine type.
        registration.addRecipes(recipeType, combineBuilder.build());

        ImmutableList.Builder<IJeiAnvilRecipe> builder = ImmutableList.builder();
        // The factory supplied by JEI turns input, material and output stacks into anvil recipes.
        IVanillaRecipeFactory factory = registration.getVanillaRecipeFactory();
        // Add recipe to engrave grave plate name
        builder.add(factory.createAnvilRecipe(
                new ItemStack(ModItems.grave_plate),
                Helper.getStacks(Tags.Items.INGOTS_IRON),
                Collections.singletonList(EngravableHelper.setEngravedName(new ItemStack(ModItems.grave_plate), "Unknown"))
        ));
        // The tablet input carries ENCHANTED set to true. The output is engraved on a copy, so it
        // keeps that flag while the input stack stays unnamed.
        ItemStack tablet = new ItemStack(ModItems.tablet_of_assistance);
        tablet.set(ModDataComponents.ENCHANTED, true);
        // Add recipe to engrave tablet name
        builder.add(factory.createAnvilRecipe(
                tablet,
                Collections.singletonList(new ItemStack(ModItems.grave_dust)),
                Collections.singletonList(EngravableHelper.setEngravedName(tablet.copy(), "Unknown"))
        ));
        // Both engraving recipes go under JEI's built-in anvil type.
        registration.addRecipes(RecipeTypes.ANVIL, builder.build());
    }

    @Override
    public void registerItemSubtypes(ISubtypeRegistration registration) {
        // The key is the grave's model texture number as text, so texture 1 gives "1" and each
        // texture appears as its own entry.
        ModBlocks.DECORATIVE_GRAVES.values().forEach(block -> registration.registerSubtypeInterpreter(VanillaTypes.ITEM_STACK, block.asItem(), (stack, ctx) -> String.valueOf(ItemBlockGrave.getModelTexture(stack))));
        // Each tablet splits into two variants, keyed "ancient" or "normal".
        registration.registerSubtypeInterpreter(VanillaTypes.ITEM_STACK, ModItems.tablet_of_home, (stack, ctx) -> ModItems.tablet_of_home.isAncient(stack) ? "ancient" : "normal");
        registration.registerSubtypeInterpreter(VanillaTypes.ITEM_STACK, ModItems.tablet_of_recall, (stack, ctx) -> ModItems.tablet_of_recall.isAncient(stack) ? "ancient" : "normal");
        registration.registerSubtypeInterpreter(VanillaTypes.ITEM_STACK, ModItems.tablet_of_assistance, (stack, ctx) -> ModItems.tablet_of_assistance.isAncient(stack) ? "ancient" : "normal");
        registration.registerSubtypeInterpreter(VanillaTypes.ITEM_STACK, ModItems.tablet_of_cupidity, (stack, ctx) -> ModItems.tablet_of_cupidity.isAncient(stack) ? "ancient" : "normal");
        // One interpreter per scroll in scroll_buff. The cast assumes every stack of those items
        // holds an ItemScroll.
        ModItems.scroll_buff.values().forEach(scroll -> registration.registerSubtypeInterpreter(VanillaTypes.ITEM_STACK, scroll, (stack, ctx) -> ((ItemScroll) stack.getItem()).isAncient(stack) ? "ancient" : "normal"));
        // Grave keys split into "enchanted" and "normal" entries.
        registration.registerSubtypeInterpreter(VanillaTypes.ITEM_STACK, ModItems.grave_key, (stack, ctx) -> ModItems.grave_key.isEnchanted(stack) ? "enchanted" : "normal");
        // A stack of an item that is no soul consumer counts as normal.
        registration.registerSubtypeInterpreter(VanillaTypes.ITEM_STACK, Items.BUNDLE, (stack, ctx) -> stack.getItem() instanceof ISoulConsumer consumer && consumer.isEnchanted(stack) ? "enchanted" : "normal");
    }
}
