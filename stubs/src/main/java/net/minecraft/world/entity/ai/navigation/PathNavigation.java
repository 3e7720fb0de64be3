// Stand-in for Minecraft's PathNavigation: only the members this mod calls (path finding is not part of the stand-in).
package net.minecraft.world.entity.ai.navigation;

public class PathNavigation {
    public void stop() {
    }
}
