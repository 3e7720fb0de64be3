package ovh.corail.tombstone;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.server.level.ServerPlayer;

import ovh.corail.tombstone.example.ExampleHost;

/**
 * Boots the mod once for the whole test run, with the example host's steps.
 */
public final class TestHost {
	/**
	 * Null until the first boot; after that, the game directory shared by the whole run.
	 */
	private static Path gameDir;

	private TestHost() {
	}

	/**
	 * Synchronized so that callers racing on the first boot boot the mod only once.
	 */
	public static synchronized Path boot() {
		if (gameDir == null) {
			try {
				gameDir = Files.createTempDirectory("tombstone-test");
				ExampleHost.boot(gameDir);
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			} catch (ReflectiveOperationException e) {
				// Reflection failures during the boot come out as unchecked errors, so tests need
				// not declare them.
				throw new IllegalStateException(e);
			}
		}
		return gameDir;
	}

	/** A new server with one player logged in. */
	public static ServerPlayer startServer() {
		return ExampleHost.startServer(boot());
	}
}
