// Stand-in for JEI's IJeiAnvilRecipe: only the members this mod calls.
package mezz.jei.api.recipe.vanilla;

public interface IJeiAnvilRecipe {
}
