// Stand-in for JEI's IIngredientSubtypeInterpreter: only the members this mod calls.
package mezz.jei.api.ingredients.subtypes;

public interface IIngredientSubtypeInterpreter<T> {
    String apply(T ingredient, UidContext context);
}
