// Stand-in for Minecraft's WolfSoundVariants: only the members this mod calls.
package net.minecraft.world.entity.animal.wolf;

public final class WolfSoundVariants {
    private WolfSoundVariants() {
    }

    public enum SoundSet {
        CLASSIC(""), GRUMPY("_grumpy");

        private final String soundEventSuffix;

        SoundSet(String soundEventSuffix) {
            this.soundEventSuffix = soundEventSuffix;
        }

        public String getSoundEventSuffix() {
            return soundEventSuffix;
        }
    }
}
