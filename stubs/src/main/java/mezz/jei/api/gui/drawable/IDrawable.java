// Stand-in for JEI's IDrawable: only the members this mod calls.
package mezz.jei.api.gui.drawable;

public interface IDrawable {
}
