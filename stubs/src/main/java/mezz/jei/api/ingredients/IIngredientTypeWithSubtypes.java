// Stand-in for JEI's IIngredientTypeWithSubtypes: only the members this mod calls.
package mezz.jei.api.ingredients;

/** A kind of ingredient (I) whose subtypes are told apart per base (B). */
public interface IIngredientTypeWithSubtypes<B, I> {
}
