// Stand-in for JEI's UidContext: only the members this mod calls.
package mezz.jei.api.ingredients.subtypes;

public enum UidContext {
    Ingredient, Recipe
}
