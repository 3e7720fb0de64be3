// Stand-in for FML's TOML config file handler: only the members this mod calls.
package net.minecraftforge.fml.config;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.Function;

public class ConfigFileTypeHandler {
    /** Opens and loads {@code <configBasePath>/<file name>}, creating the folder and an empty file if missing. */
    public Function<ModConfig, CommentedFileConfig> reader(Path configBasePath) {
        return config -> {
            try {
                Files.createDirectories(configBasePath);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            final CommentedFileConfig data = CommentedFileConfig.builder(configBasePath.resolve(config.getFileName()), TomlFormat.instance()).sync().preserveInsertionOrder().build();
            data.load();
            return data;
        };
    }
}
