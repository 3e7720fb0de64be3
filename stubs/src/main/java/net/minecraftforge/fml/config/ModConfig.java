// Stand-in for FML's mod config: only the members this mod calls.
package net.minecraftforge.fml.config;

import java.util.Locale;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.ModContainer;

public class ModConfig {
    private static final ConfigFileTypeHandler TOML = new ConfigFileTypeHandler();
    private final Type type;
    private final ForgeConfigSpec spec;
    private final String modId;
    private final String fileName;

    /**
     * Unlike Forge, constructing a config does not register it with ConfigTracker; here
     * ModContainer.addConfig does that.
     */
    public ModConfig(Type type, ForgeConfigSpec spec, ModContainer container, String fileName) {
        this.type = type;
        this.spec = spec;
        this.modId = container.getModId();
        this.fileName = fileName;
    }

    public ModConfig(Type type, ForgeConfigSpec spec, ModContainer container) {
        this(type, spec, container, String.format("%s-%s.toml", container.getModId(), type.extension()));
    }

    public ConfigFileTypeHandler getHandler() {
        return TOML;
    }

    public ForgeConfigSpec getSpec() {
        return this.spec;
    }

    public Type getType() {
        return this.type;
    }

    public String getFileName() {
        return this.fileName;
    }

    public String getModId() {
        return this.modId;
    }

    public enum Type {
        COMMON, CLIENT, SERVER;

        public String extension() {
            return name().toLowerCase(Locale.ROOT);
        }
    }
}
