// Stand-in for Minecraft's Particle: only the members this mod calls.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;

public abstract class Particle {
    protected final ClientLevel level;
    protected double xo, yo, zo;
    protected double x, y, z;
    protected double xd, yd, zd;
    protected int age;
    /**
     * Fixed here; Minecraft picks a random lifetime.
     */
    protected int lifetime = 20;
    private boolean removed;

    protected Particle(ClientLevel level, double x, double y, double z) {
        this.level = level;
        setPos(x, y, z);
        xo = x;
        yo = y;
        zo = z;
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void tick() {
        xo = x;
        yo = y;
        zo = z;
        if (age++ >= lifetime) {
            remove();
        } else {
            // Plain straight-line step; Minecraft also applies gravity, friction and collision.
            setPos(x + xd, y + yd, z + zd);
        }
    }

    public void remove() {
        removed = true;
    }

    public boolean isAlive() {
        return !removed;
    }

    public void setLifetime(int lifetime) {
        this.lifetime = lifetime;
    }

    public Particle scale(float scale) {
        return this;
    }
}
