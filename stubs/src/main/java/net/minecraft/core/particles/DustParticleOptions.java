// Stand-in for Minecraft's DustParticleOptions: only the members this mod calls.
package net.minecraft.core.particles;

/**
 * The scale is kept as given; Minecraft clamps it to 0.01–4.
 */
public record DustParticleOptions(int color, float scale) implements ParticleOptions {
}
