/*
 * Handles file storage for the mod: config and per-world save folders, plus codec-backed JSON,
 * plain text and SNBT compound files. Every save returns a success flag instead of throwing. Every
 * load returns a fallback (null, an empty string or an empty compound) when the file is absent or
 * can't be read or parsed.
 */
package ovh.corail.tombstone.helper;

import com.google.common.io.Files;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.JsonOps;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.TagParser;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraftforge.fml.loading.FMLPaths;

import org.jetbrains.annotations.Nullable;

public class StorageHelper {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Both folders are resolved relative to the current world's save directory, under a tombstone
     * subfolder.
     */
    private static final LevelResource SAVE_PLAYER_FOLDER = new LevelResource("tombstone" + File.separatorChar + "saved_players");
    private static final LevelResource SAVE_FAMILIAR_FOLDER = new LevelResource("tombstone" + File.separatorChar + "saved_familiars");

    public static File getTombstoneConfigFolder() {
        // The mod's own subfolder inside the game config directory.
        return new File(FMLPaths.CONFIGDIR.get().toFile(), "tombstone" + File.separatorChar);
    }

    public static File getSavedPlayerFolder(MinecraftServer server) {
        return getFolder(server, SAVE_PLAYER_FOLDER);
    }

    public static File getSavedFamiliarFolder(MinecraftServer server) {
        return getFolder(server, SAVE_FAMILIAR_FOLDER);
    }

    private static File getFolder(MinecraftServer server, LevelResource levelResource) {
        return server.getWorldPath(levelResource).toFile();
    }

    /**
     * Returns null when the file is null or missing, when reading or JSON parsing fails, or when
     * decoding fails. In that last case orElseThrow throws, and the catch turns it into null.
     */
    @Nullable
    public static <T> T load(final Codec<T> codec, @Nullable final File file) {
        if (file != null && file.exists()) {
            try (BufferedReader reader = Files.newReader(file, StandardCharsets.UTF_8)) {
                final JsonElement result = JsonParser.parseReader(reader);
                return codec.decode(JsonOps.INSTANCE, result).result().map(Pair::getFirst).orElseThrow();
            } catch (Exception ignored) {
            }
        }
        return null;
    }

    public static <T> boolean save(Codec<T> codec, File file, T value, boolean prettyFormat) {
        // Encoded before the file is opened, so an encode error leaves the previous save whole;
        // false when the value can't be encoded or the file can't be written.
        final JsonElement result = codec.encodeStart(JsonOps.INSTANCE, value).result().orElse(null);
        if (result == null) {
            return false;
        }
        try (Writer writer = Files.newWriter(file, StandardCharsets.UTF_8)) {
            // Pretty output goes through the indenting Gson instance; otherwise the element's
            // compact toString form is written.
            writer.write(prettyFormat ? GSON.toJson(result) : result.toString());
            return true;
        } catch (IOException ignored) {
            return false;
        }
    }

    /**
     * Overwrites the whole file with the string; false if it can't be opened or written.
     */
    public static boolean save(File file, String string) {
        try (Writer writer = Files.newWriter(file, StandardCharsets.UTF_8)) {
            writer.write(string);
            return true;
        } catch (IOException exception) {
            return false;
        }
    }

    public static boolean save(File file, CompoundTag tag) {
        // Stores the tag as SNBT text, which loadCompound parses back.
        return save(file, tag.toString());
    }

    /**
     * Gives an empty string for a null, missing or unreadable file, so an empty file and a failure
     * look the same.
     */
    public static String load(@Nullable File file) {
        if (file != null && file.exists()) {
            try {
                return Files.asCharSource(file, StandardCharsets.UTF_8).read();
            } catch (Throwable ignored) {
            }
        }
        return "";
    }

    /**
     * Any read or SNBT parse failure yields a fresh empty compound, which cannot be told apart
     * from a file holding an empty compound.
     */
    public static CompoundTag loadCompound(@Nullable File file) {
        if (file != null && file.exists()) {
            try {
                return TagParser.parseCompoundFully(Files.asCharSource(file, StandardCharsets.UTF_8).read());
            } catch (Throwable ignored) {
            }
        }
        return new CompoundTag();
    }
}
