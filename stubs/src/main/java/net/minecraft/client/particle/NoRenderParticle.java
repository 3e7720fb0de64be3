// Stand-in for Minecraft's NoRenderParticle: only the members this mod calls.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;

public class NoRenderParticle extends Particle {
    protected NoRenderParticle(ClientLevel level, double x, double y, double z) {
        super(level, x, y, z);
    }
}
