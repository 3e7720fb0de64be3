// Stand-in for Minecraft's ResourceManager: only the members this mod calls.
package net.minecraft.server.packs.resources;

import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.resources.Identifier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The server's data packs: the "data" folders of the classpath (the mod's resources), then each pack
 * of the world's datapacks/ folder by name; a pack's file replaces the same file of the packs before.
 * A file that doesn't parse is logged and left out.
 */
public class ResourceManager {
    private static final Logger LOGGER = LoggerFactory.getLogger(ResourceManager.class);
    private final List<Path> roots = new ArrayList<>();

    /**
     * Minecraft's ResourceManager is an interface over the loaded packs; this class instead walks
     * data folders on disk, with later roots overriding earlier ones in listJson.
     */
    public ResourceManager(Path datapacks) {
        try {
            for (URL url : Collections.list(ResourceManager.class.getClassLoader().getResources("data"))) {
                // Only classpath data folders that are plain directories are read; a data folder
                // inside a jar has another protocol and is skipped.
                if (url.getProtocol().equals("file")) {
                    roots.add(Path.of(url.toURI()));
                }
            }
            if (Files.isDirectory(datapacks)) {
                try (Stream<Path> packs = Files.list(datapacks)) {
                    packs.sorted().map(pack -> pack.resolve("data")).filter(Files::isDirectory).forEach(roots::add);
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Each data/<namespace>/<folder>/<path>.json of the packs, as namespace:path. */
    public Map<Identifier, JsonElement> listJson(String folder) {
        final Map<Identifier, JsonElement> found = new LinkedHashMap<>();
        try {
            for (Path root : roots) {
                try (Stream<Path> namespaces = Files.list(root)) {
                    for (Path namespace : namespaces.toList()) {
                        final Path dir = namespace.resolve(folder);
                        if (Files.isDirectory(dir)) {
                            try (Stream<Path> files = Files.walk(dir)) {
                                for (Path file : files.filter(f -> f.toString().endsWith(".json")).sorted().toList()) {
                                    final String path = dir.relativize(file).toString().replace('\\', '/');
                                    final Identifier id = Identifier.fromNamespaceAndPath(namespace.getFileName().toString(), path.substring(0, path.length() - 5));
                                    try {
                                        found.put(id, JsonParser.parseString(Files.readString(file)));
                                    } catch (JsonParseException e) {
                                        LOGGER.error("Couldn't parse data file '{}' from '{}'", id, file, e);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return found;
    }
}
