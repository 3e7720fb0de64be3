// Stand-in for JEI's IJeiRuntime: only the members this mod calls.
package mezz.jei.api.runtime;

public interface IJeiRuntime {
    IIngredientManager getIngredientManager();
}
