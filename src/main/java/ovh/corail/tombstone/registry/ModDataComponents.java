/*
 * Declares the data component types the mod stores on item stacks, each built as persistent with a
 * codec so it is saved with the stack. onRegister registers every one of them under the mod
 * namespace. All are static finals, so they exist as soon as the class loads, before any register
 * call. The helpers read, write and clear the location pair and check timers held in a long
 * component.
 */
package ovh.corail.tombstone.registry;

import com.mojang.serialization.Codec;

import net.minecraft.core.GlobalPos;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.RegisterEvent;

import ovh.corail.tombstone.helper.Location;
import net.minecraft.nbt.CompoundTag;

/**
 * The data components the mod sets on stacks, each registered under its lowercase name.
 */
public final class ModDataComponents {
	public static final DataComponentType<GlobalPos> LOCATION = DataComponentType.<GlobalPos>builder().persistent(GlobalPos.CODEC).build();
	public static final DataComponentType<Integer> MODEL_TEXTURE = DataComponentType.<Integer>builder().persistent(Codec.INT).build();
	public static final DataComponentType<Integer> ENERGY = DataComponentType.<Integer>builder().persistent(Codec.INT).build();
	public static final DataComponentType<Boolean> ANCIENT = DataComponentType.<Boolean>builder().persistent(Codec.BOOL).build();

	private ModDataComponents() {
	}

	/**
	 * ORIGIN when the stack holds no location.
	 */
	public static Location getLocation(ItemStack stack) {
		final GlobalPos pos = stack.get(LOCATION);
		// A stack with no LOCATION yields ORIGIN rather than null, so callers always get a
		// Location.
		return pos == null ? Location.ORIGIN : new Location(pos);
	}

	public static void setLocation(ItemStack stack, Location location) {
		// The location is stored as a GlobalPos, the form that LOCATION's codec saves.
		stack.set(LOCATION, location.asGlobalPos());
	}

	public static void onRegister(RegisterEvent event) {
		event.register(Registries.DATA_COMPONENT_TYPE, Identifier.fromNamespaceAndPath("tombstone", "location"), () -> LOCATION);
		event.register(Registries.DATA_COMPONENT_TYPE, Identifier.fromNamespaceAndPath("tombstone", "model_texture"), () -> MODEL_TEXTURE);
		event.register(Registries.DATA_COMPONENT_TYPE, Identifier.fromNamespaceAndPath("tombstone", "energy"), () -> ENERGY);
		event.register(Registries.DATA_COMPONENT_TYPE, Identifier.fromNamespaceAndPath("tombstone", "ancient"), () -> ANCIENT);
		// The fields declared further down are already built here, since every static field is set
		// when the class loads.
		event.register(Registries.DATA_COMPONENT_TYPE, Identifier.fromNamespaceAndPath("tombstone", "corruption_level"), () -> CORRUPTION_LEVEL);
		event.register(Registries.DATA_COMPONENT_TYPE, Identifier.fromNamespaceAndPath("tombstone", "additional_data"), () -> ADDITIONAL_DATA);
		event.register(Registries.DATA_COMPONENT_TYPE, Identifier.fromNamespaceAndPath("tombstone", "engraved_name"), () -> ENGRAVED_NAME);
		event.register(Registries.DATA_COMPONENT_TYPE, Identifier.fromNamespaceAndPath("tombstone", "protections"), () -> PROTECTIONS);
		// The item components and target_found ride on the same event, so one call to onRegister
		// covers every type declared in the class.
		onRegisterItemComponents(event);
		register(event, "target_found", TARGET_FOUND);
	}

	public static final DataComponentType<Integer> USE_COUNT = DataComponentType.<Integer>builder().persistent(Codec.INT).build();
	public static final DataComponentType<String> EFFECT_ID = DataComponentType.<String>builder().persistent(Codec.STRING).build();
	public static final DataComponentType<Short> EFFECT_AMPLIFIER = DataComponentType.<Short>builder().persistent(Codec.SHORT).build();
	// a cooldown's end in game time, kept on the stack of the server only
	public static final DataComponentType<Long> COOLDOWN_TIME_NO_SYNC = DataComponentType.<Long>builder().persistent(Codec.LONG).build();
	public static final DataComponentType<Short> MODEL_COLOR = DataComponentType.<Short>builder().persistent(Codec.SHORT).build();
	public static final DataComponentType<Integer> COLOR = DataComponentType.<Integer>builder().persistent(Codec.INT).build();
	public static final DataComponentType<Boolean> SOULBOUND = DataComponentType.<Boolean>builder().persistent(Codec.BOOL).build();
	// the entity type id an item holds (bone needle, impregnated diamond)
	public static final DataComponentType<String> ENTITY_TYPE = DataComponentType.<String>builder().persistent(Codec.STRING).build();
	// the page of a watcher's writing
	public static final DataComponentType<Integer> PAGE = DataComponentType.<Integer>builder().persistent(Codec.INT).build();

	public static void onRegisterItemComponents(RegisterEvent event) {
		register(event, "use_count", USE_COUNT);
		register(event, "effect_id", EFFECT_ID);
		register(event, "effect_amplifier", EFFECT_AMPLIFIER);
		register(event, "cooldown_time_no_sync", COOLDOWN_TIME_NO_SYNC);
		register(event, "model_color", MODEL_COLOR);
		register(event, "color", COLOR);
		register(event, "soulbound", SOULBOUND);
		register(event, "entity_type", ENTITY_TYPE);
		register(event, "enchanted", ENCHANTED);
		register(event, "page", PAGE);
	}

	private static void register(RegisterEvent event, String name, DataComponentType<?> type) {
		// The supplier returns the instance already built, so the registry entry and the field are
		// the same object.
		event.register(Registries.DATA_COMPONENT_TYPE, Identifier.fromNamespaceAndPath("tombstone", name), () -> type);
	}


	public static final DataComponentType<Integer> CORRUPTION_LEVEL = DataComponentType.<Integer>builder().persistent(Codec.INT).build();


	public static final DataComponentType<CompoundTag> ADDITIONAL_DATA = DataComponentType.<CompoundTag>builder().persistent(CompoundTag.CODEC).build();


	public static final DataComponentType<String> ENGRAVED_NAME = DataComponentType.<String>builder().persistent(Codec.STRING).build();


	public static final DataComponentType<Boolean> ENCHANTED = DataComponentType.<Boolean>builder().persistent(Codec.BOOL).build();

	// the voodoo poppet's protections, a bit per kind
	public static final DataComponentType<Integer> PROTECTIONS = DataComponentType.<Integer>builder().persistent(Codec.INT).build();



	// set once a searchable item found its target; its location then is the target's
	public static final DataComponentType<Boolean> TARGET_FOUND = DataComponentType.<Boolean>builder().persistent(Codec.BOOL).build();


	public static void removeLocation(ItemStack stack) {
		stack.remove(LOCATION);
		// TARGET_FOUND goes too, since it only has meaning while a location is held.
		stack.remove(TARGET_FOUND);
	}


	/**
	 * True while the timer of the stack runs: its end is after now and no further than the
	 * duration; an end further away comes from another clock and is dropped.
	 */
	public static boolean hasTimer(long now, ItemStack stack, DataComponentType<Long> type, int duration) {
		final Long end = stack.get(type);
		// For example, with a duration of 300 and now at 1000: an end at 1200 is 200 ahead and the
		// timer runs; an end at 1500 is 500 ahead and an end at 900 is past, so both are removed
		// and false is returned.
		if (end != null && (end <= now || end - now > duration)) {
			// Dropping a stale end means later calls see no timer at once instead of testing it
			// again.
			stack.remove(type);
			return false;
		}
		// A stack with no component also gives false, and the stack is left untouched.
		return end != null;
	}
}
