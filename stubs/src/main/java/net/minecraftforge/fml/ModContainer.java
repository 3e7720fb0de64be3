// Stand-in for FML's mod container: only the members this mod calls.
package net.minecraftforge.fml;

import net.minecraftforge.fml.config.ConfigTracker;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.forgespi.language.IModInfo;

public class ModContainer {
    private final String modId;

    public ModContainer(String modId) {
        this.modId = modId;
    }

    public String getModId() {
        return this.modId;
    }

    public void addConfig(ModConfig config) {
        ConfigTracker.INSTANCE.trackConfig(config);
    }

    /**
     * The display name here is the mod id, unlike Forge, which reads it from mods.toml.
     */
    public IModInfo getModInfo() {
        return () -> this.modId;
    }
}
