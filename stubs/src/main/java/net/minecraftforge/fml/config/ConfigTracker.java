// Stand-in for FML's config tracker: only the members this mod calls.
package net.minecraftforge.fml.config;

import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

public class ConfigTracker {
    public static final ConfigTracker INSTANCE = new ConfigTracker();
    // by file name: tracking a config again replaces the earlier one
    private final Map<String, ModConfig> configs = new LinkedHashMap<>();

    public void trackConfig(ModConfig config) {
        // Forge instead throws on a repeated file name.
        this.configs.put(config.getFileName(), config);
    }

    public void loadConfigs(ModConfig.Type type, Path configBasePath) {
        this.configs.values().stream().filter(config -> config.getType() == type)
                .forEach(config -> config.getSpec().acceptConfig(config.getHandler().reader(configBasePath).apply(config)));
    }
}
