/*
 * Registers the client, server and common config specs with the mod's container when the loader
 * constructs the mod, then forces the PerkRegistry and PacketHandler classes to initialize so that
 * their static setup runs during construction.
 */
package ovh.corail.tombstone;

import com.google.common.reflect.Reflection;
import com.mojang.logging.LogUtils;

import net.minecraftforge.fml.ModContainer;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

import ovh.corail.tombstone.config.ConfigTombstone;
import ovh.corail.tombstone.config.ServerModConfig;
import ovh.corail.tombstone.config.SharedConfigTombstone;
import ovh.corail.tombstone.network.PacketHandler;
import ovh.corail.tombstone.perk.PerkRegistry;

@Mod("tombstone")
public final class ModTombstone {
	public static final String MOD_ID = "tombstone";
	public static final Logger LOGGER = LogUtils.getLogger();

	public ModTombstone(FMLJavaModLoadingContext context) {
		final ModContainer container = context.getContainer();
		container.addConfig(new ModConfig(ModConfig.Type.CLIENT, ConfigTombstone.CLIENT_SPEC, container));
		container.addConfig(new ServerModConfig(ConfigTombstone.SERVER_SPEC, container));
		container.addConfig(new ModConfig(ModConfig.Type.COMMON, SharedConfigTombstone.COMMON_SPEC, container));
		// the perk registry is created and the channel registered before the registry events
		Reflection.initialize(PerkRegistry.class, PacketHandler.class);
	}
}
