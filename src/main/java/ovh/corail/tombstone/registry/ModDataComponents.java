package ovh.corail.tombstone.registry;

import net.minecraft.core.GlobalPos;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.RegisterEvent;

import ovh.corail.tombstone.helper.Location;
import com.mojang.serialization.Codec;
import net.minecraft.nbt.CompoundTag;

/**
 * The data components the mod sets on stacks, each registered under its lowercase name.
 */
public final class ModDataComponents {
	public static final DataComponentType<GlobalPos> LOCATION = DataComponentType.<GlobalPos>builder().persistent(GlobalPos.CODEC).build();

	private ModDataComponents() {
	}

	/**
	 * ORIGIN when the stack holds no location.
	 */
	public static Location getLocation(ItemStack stack) {
		final GlobalPos pos = stack.get(LOCATION);
		return pos == null ? Location.ORIGIN : new Location(pos);
	}

	public static void setLocation(ItemStack stack, Location location) {
		stack.set(LOCATION, location.asGlobalPos());
	}

	public static void onRegister(RegisterEvent event) {
		event.register(Registries.DATA_COMPONENT_TYPE, Identifier.fromNamespaceAndPath("tombstone", "location"), () -> LOCATION);
		event.register(Registries.DATA_COMPONENT_TYPE, Identifier.fromNamespaceAndPath("tombstone", "model_texture"), () -> MODEL_TEXTURE);
		event.register(Registries.DATA_COMPONENT_TYPE, Identifier.fromNamespaceAndPath("tombstone", "corruption_level"), () -> CORRUPTION_LEVEL);
		event.register(Registries.DATA_COMPONENT_TYPE, Identifier.fromNamespaceAndPath("tombstone", "additional_data"), () -> ADDITIONAL_DATA);
		event.register(Registries.DATA_COMPONENT_TYPE, Identifier.fromNamespaceAndPath("tombstone", "engraved_name"), () -> ENGRAVED_NAME);
	}

	public static final DataComponentType<Integer> MODEL_TEXTURE = DataComponentType.<Integer>builder().persistent(Codec.INT).build();
	public static final DataComponentType<Integer> CORRUPTION_LEVEL = DataComponentType.<Integer>builder().persistent(Codec.INT).build();
	public static final DataComponentType<CompoundTag> ADDITIONAL_DATA = DataComponentType.<CompoundTag>builder().persistent(CompoundTag.CODEC).build();
	public static final DataComponentType<String> ENGRAVED_NAME = DataComponentType.<String>builder().persistent(Codec.STRING).build();
}
