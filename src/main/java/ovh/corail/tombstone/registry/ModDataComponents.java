package ovh.corail.tombstone.registry;

import com.mojang.serialization.Codec;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraftforge.registries.RegisterEvent;

/**
 * The data the mod keeps on item stacks.
 */
public final class ModDataComponents {
	public static final DataComponentType<Integer> MODEL_TEXTURE = DataComponentType.<Integer>builder().persistent(Codec.INT).build();
	public static final DataComponentType<Integer> ENERGY = DataComponentType.<Integer>builder().persistent(Codec.INT).build();
	public static final DataComponentType<Boolean> ANCIENT = DataComponentType.<Boolean>builder().persistent(Codec.BOOL).build();

	private ModDataComponents() {
	}

	public static void onRegister(RegisterEvent event) {
		event.register(Registries.DATA_COMPONENT_TYPE, Identifier.fromNamespaceAndPath("tombstone", "model_texture"), () -> MODEL_TEXTURE);
		event.register(Registries.DATA_COMPONENT_TYPE, Identifier.fromNamespaceAndPath("tombstone", "energy"), () -> ENERGY);
		event.register(Registries.DATA_COMPONENT_TYPE, Identifier.fromNamespaceAndPath("tombstone", "ancient"), () -> ANCIENT);
	}
}
