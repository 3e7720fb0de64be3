// Stand-in for Minecraft's ColorParticleOption: only the members this mod calls.
package net.minecraft.core.particles;

public record ColorParticleOption(ParticleType<ColorParticleOption> type, int color) implements ParticleOptions {
    public static ColorParticleOption create(ParticleType<ColorParticleOption> type, int color) {
        return new ColorParticleOption(type, color);
    }
}
