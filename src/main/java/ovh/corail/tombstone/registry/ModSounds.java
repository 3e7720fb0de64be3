package ovh.corail.tombstone.registry;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.RegisterEvent;

import ovh.corail.tombstone.helper.Helper;

/**
 * Holds the mod's sounds, each field named by its sound id and assigned when the sound registry event fires.
 */
public final class ModSounds {
	public static SoundEvent magic_use01 = Helper.unsafeNullCast();

	private ModSounds() {
	}

	public static void registerSounds(RegisterEvent event) {
		magic_use01 = register(event, "magic_use01");
	}

	private static SoundEvent register(RegisterEvent event, String name) {
		final Identifier id = Identifier.fromNamespaceAndPath("tombstone", name);
		// A variable-range sound carries farther the louder it is played.
		final SoundEvent sound = SoundEvent.createVariableRangeEvent(id);
		event.register(Registries.SOUND_EVENT, id, () -> sound);
		return sound;
	}

	// heard by every player around the position
	public static void playSoundAllAround(SoundEvent sound, SoundSource source, Level level, BlockPos pos, float volume, float pitch) {
		// A null player excludes nobody, including whoever caused the sound.
		level.playSound(null, pos, sound, source, volume, pitch);
	}
}
