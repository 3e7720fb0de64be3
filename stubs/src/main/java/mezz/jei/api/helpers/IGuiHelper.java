// Stand-in for JEI's IGuiHelper: only the members this mod calls.
package mezz.jei.api.helpers;

import net.minecraft.world.item.ItemStack;

import mezz.jei.api.gui.drawable.IDrawable;

public interface IGuiHelper {
    IDrawable createDrawableItemStack(ItemStack stack);
}
