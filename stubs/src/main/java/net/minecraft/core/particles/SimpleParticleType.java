// Stand-in for Minecraft's SimpleParticleType: only the members this mod calls.
package net.minecraft.core.particles;

public class SimpleParticleType extends ParticleType<SimpleParticleType> implements ParticleOptions {
    public SimpleParticleType() {
    }

    /**
     * This ignores overrideLimiter, which Minecraft keeps and returns from getOverrideLimiter.
     */
    public SimpleParticleType(boolean overrideLimiter) {
    }
}
