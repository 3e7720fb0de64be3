// Stand-in for Minecraft's StringTag: only the members this mod calls.
package net.minecraft.nbt;

public record StringTag(String value) implements Tag {
    public static String quoteAndEscape(String text) {
        // This always uses double quotes; Minecraft picks single quotes when the text holds a
        // double quote.
        return '"' + text.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }

    @Override
    public String toString() {
        return quoteAndEscape(value);
    }
}
