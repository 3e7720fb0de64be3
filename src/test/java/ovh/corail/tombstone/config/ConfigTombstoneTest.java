/*
 * Checks where the server config lives and how its values are read. The server must take
 * tombstone-server.toml from the global config folder and not from the world's serverconfig
 * folder. A value outside its range falls back to its default. When the file is missing, the
 * defaults are used and written out.
 */
package ovh.corail.tombstone.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

import net.minecraftforge.fml.loading.FMLPaths;

import ovh.corail.tombstone.TestHost;

class ConfigTombstoneTest {
	/**
	 * Initialised before file, so the host is booted before the config folder is resolved.
	 */
	private final Path gameDir = TestHost.boot();
	private final Path file = FMLPaths.CONFIGDIR.get().resolve("tombstone-server.toml");

	@Test
	void serverConfigIsReadFromTheGlobalFolder() throws IOException {
		Files.createDirectories(file.getParent());
		// 500 is outside the allowed range of chanceLossOnDeath, so the next assert expects its
		// default of 0. The value 7 is in range and is kept.
		Files.writeString(file, "[general]\ncooldownTeleportDeath = 7\n[player_death]\nchanceLossOnDeath = 500\n");
		TestHost.startServer();
		assertEquals(7, ConfigTombstone.general.cooldownTeleportDeath.get());
		// out of range gives the default
		assertEquals(0, ConfigTombstone.player_death.chanceLossOnDeath.get());
		assertFalse(Files.exists(gameDir.resolve("world/serverconfig/tombstone-server.toml")));
	}

	@Test
	void missingFileGivesTheDefaultsAndIsCreated() throws IOException {
		// Without a file, the server start must create it with the default cooldown of 120.
		Files.deleteIfExists(file);
		TestHost.startServer();
		assertEquals(120, ConfigTombstone.general.cooldownTeleportDeath.get());
		assertTrue(Files.readString(file).contains("cooldownTeleportDeath = 120"));
	}
}
