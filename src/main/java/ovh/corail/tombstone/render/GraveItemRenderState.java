package ovh.corail.tombstone.render;

import net.minecraft.client.gui.navigation.ScreenRectangle;
import net.minecraft.client.gui.render.state.pip.PictureInPictureRenderState;
import net.minecraft.client.renderer.item.TrackingItemStackRenderState;

import org.jspecify.annotations.Nullable;

/**
 * A grave item previewed in a screen area, turned by the given angle.
 */
public record GraveItemRenderState(TrackingItemStackRenderState itemRenderState, float rotationDegrees, int x0, int y0, int x1, int y1, float scale, @Nullable ScreenRectangle scissorArea, @Nullable ScreenRectangle bounds) implements PictureInPictureRenderState {
}
