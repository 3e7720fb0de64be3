// Stand-in for Minecraft's Identifier: only the members this mod calls.
package net.minecraft.resources;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import java.util.Objects;

public final class Identifier implements Comparable<Identifier> {
    private final String namespace;
    private final String path;

    private Identifier(String namespace, String path) {
        this.namespace = namespace;
        this.path = path;
    }

    public static Identifier fromNamespaceAndPath(String namespace, String path) {
        return new Identifier(namespace, path);
    }

    public static Identifier withDefaultNamespace(String path) {
        return new Identifier("minecraft", path);
    }

    public static Identifier parse(String id) {
        int i = id.indexOf(':');
        // Any characters are accepted here, whereas Minecraft's parse throws on characters not
        // allowed in a namespace or path.
        return i < 0 ? withDefaultNamespace(id) : new Identifier(i == 0 ? "minecraft" : id.substring(0, i), id.substring(i + 1));
    }

    public String getNamespace() {
        return namespace;
    }

    public String getPath() {
        return path;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Identifier other && namespace.equals(other.namespace) && path.equals(other.path);
    }

    @Override
    public int hashCode() {
        return Objects.hash(namespace, path);
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }

    @Override
    public int compareTo(Identifier o) {
        // This orders by the whole "namespace:path" text, so "a:z" sorts before "b:a". Minecraft
        // compares paths first, which puts "b:a" first.
        return toString().compareTo(o.toString());
    }

    private static final SimpleCommandExceptionType ERROR_INVALID = new SimpleCommandExceptionType(() -> "Invalid ID");

    /** Reads [a-z0-9_.-:/] at the cursor. */
    public static Identifier read(StringReader reader) throws CommandSyntaxException {
        final int start = reader.getCursor();
        while (reader.canRead() && "abcdefghijklmnopqrstuvwxyz0123456789_.-:/".indexOf(reader.peek()) >= 0) {
            reader.skip();
        }
        final String id = reader.getString().substring(start, reader.getCursor());
        if (id.isEmpty() || id.endsWith(":")) {
            reader.setCursor(start);
            throw ERROR_INVALID.createWithContext(reader);
        }
        return parse(id);
    }

    public static final com.mojang.serialization.Codec<Identifier> CODEC = com.mojang.serialization.Codec.STRING.xmap(Identifier::parse, Identifier::toString);
}
