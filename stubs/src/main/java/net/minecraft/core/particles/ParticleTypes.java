// Stand-in for Minecraft's ParticleTypes: only the members this mod calls.
package net.minecraft.core.particles;

public final class ParticleTypes {
    /**
     * Unregistered here, unlike Minecraft: PARTICLE_TYPE's getKey gives null for them.
     */
    public static final SimpleParticleType WHITE_ASH = new SimpleParticleType();
    public static final SimpleParticleType LARGE_SMOKE = new SimpleParticleType();
    public static final SimpleParticleType WITCH = new SimpleParticleType();

    private ParticleTypes() {
    }


    public static final ParticleType<ColorParticleOption> FLASH = new ParticleType<>();


    public static final SimpleParticleType ENCHANT = new SimpleParticleType();


    public static final SimpleParticleType NOTE = new SimpleParticleType();
}
