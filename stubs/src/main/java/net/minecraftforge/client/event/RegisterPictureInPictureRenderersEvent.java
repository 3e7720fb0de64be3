// Stand-in for Forge's RegisterPictureInPictureRenderersEvent: only the members this mod calls.
package net.minecraftforge.client.event;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.client.gui.render.pip.PictureInPictureRenderer;
import net.minecraft.client.gui.render.state.pip.PictureInPictureRenderState;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraftforge.eventbus.api.bus.EventBus;

public final class RegisterPictureInPictureRenderersEvent {
    public static final EventBus<RegisterPictureInPictureRenderersEvent> BUS = EventBus.create(RegisterPictureInPictureRenderersEvent.class);
    /** The GUI's renderers, by the state they draw. */
    public static final Map<Class<?>, PictureInPictureRenderer<?>> RENDERERS = new HashMap<>();

    public <S extends PictureInPictureRenderState> void register(Class<S> stateClass, Function<MultiBufferSource.BufferSource, PictureInPictureRenderer<S>> factory) {
        RENDERERS.put(stateClass, factory.apply(new MultiBufferSource.BufferSource()));
    }
}
