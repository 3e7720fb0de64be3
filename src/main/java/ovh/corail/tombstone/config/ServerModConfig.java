/*
 * Registers the mod's SERVER-type config under a file name built from the mod id and the server
 * type's extension. It swaps in its own file type handler so that the file's location can be
 * redirected when it is read.
 */
package ovh.corail.tombstone.config;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;

import java.nio.file.Path;
import java.util.function.Function;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.ModContainer;
import net.minecraftforge.fml.config.ConfigFileTypeHandler;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.loading.FMLPaths;

public class ServerModConfig extends ModConfig {
	/**
	 * One shared handler instance is returned for every instance of this config.
	 */
	private static final TombstoneConfigFileTypeHandler CONFIG_FILE_TYPE_HANDLER = new TombstoneConfigFileTypeHandler();

	public ServerModConfig(final ForgeConfigSpec spec, final ModContainer container) {
		super(ModConfig.Type.SERVER, spec, container, String.format("%s-%s.toml", container.getModId(), ModConfig.Type.SERVER.extension()));
	}

	@Override
	public ConfigFileTypeHandler getHandler() {
		return CONFIG_FILE_TYPE_HANDLER;
	}

	private static class TombstoneConfigFileTypeHandler extends ConfigFileTypeHandler {
		@Override
		public Function<ModConfig, CommentedFileConfig> reader(final Path configBasePath) {
			// read the server config from the global config directory instead of the per-world serverconfig folder
			if (configBasePath.endsWith("serverconfig")) {
				// Path.endsWith matches whole name elements, so only a base path whose last
				// element is exactly serverconfig is redirected.
				return super.reader(FMLPaths.CONFIGDIR.get());
			}
			// Any other base path is read unchanged by the default handler.
			return super.reader(configBasePath);
		}
	}
}
