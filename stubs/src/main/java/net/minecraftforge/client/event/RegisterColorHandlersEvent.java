// Stand-in for Forge's RegisterColorHandlersEvent: only the members this mod calls.
package net.minecraftforge.client.event;

import com.mojang.serialization.MapCodec;

import net.minecraft.client.color.item.ItemTintSource;
import net.minecraft.resources.Identifier;
import net.minecraftforge.eventbus.api.bus.EventBus;

public abstract class RegisterColorHandlersEvent {
    public static final class ItemTintSources extends RegisterColorHandlersEvent {
        public static final EventBus<ItemTintSources> BUS = EventBus.create(ItemTintSources.class);

        public void register(Identifier id, MapCodec<? extends ItemTintSource> codec) {
            net.minecraft.client.color.item.ItemTintSources.ID_MAPPER.put(id, codec);
        }
    }
}
