// Stand-in for Forge's RegisterSpecialModelRendererEvent: only the members this mod calls.
package net.minecraftforge.client.event;

import com.mojang.serialization.MapCodec;

import net.minecraft.client.renderer.special.SpecialModelRenderer;
import net.minecraft.client.renderer.special.SpecialModelRenderers;
import net.minecraft.resources.Identifier;
import net.minecraftforge.eventbus.api.bus.EventBus;

public final class RegisterSpecialModelRendererEvent {
    public static final EventBus<RegisterSpecialModelRendererEvent> BUS = EventBus.create(RegisterSpecialModelRendererEvent.class);

    public void register(Identifier id, MapCodec<? extends SpecialModelRenderer.Unbaked<?>> codec) {
        SpecialModelRenderers.ID_MAPPER.put(id, codec);
    }
}
