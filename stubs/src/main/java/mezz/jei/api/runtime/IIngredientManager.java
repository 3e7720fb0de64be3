// Stand-in for JEI's IIngredientManager: only the members this mod calls.
package mezz.jei.api.runtime;

import java.util.Collection;

import mezz.jei.api.ingredients.IIngredientTypeWithSubtypes;

public interface IIngredientManager {
    <V> void addIngredientsAtRuntime(IIngredientTypeWithSubtypes<?, V> ingredientType, Collection<V> ingredients);
}
