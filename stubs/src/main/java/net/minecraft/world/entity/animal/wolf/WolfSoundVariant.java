// Stand-in for Minecraft's WolfSoundVariant: only the members this mod calls.
package net.minecraft.world.entity.animal.wolf;

import net.minecraft.core.Holder;
import net.minecraft.sounds.SoundEvent;

public record WolfSoundVariant(WolfSoundSet adultSounds) {
    public record WolfSoundSet(Holder<SoundEvent> growlSound, Holder<SoundEvent> hurtSound, Holder<SoundEvent> deathSound) {
    }
}
