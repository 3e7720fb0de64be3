// Stand-in for Minecraft's TagParser: only the members this mod calls.
package net.minecraft.nbt;

import java.io.ByteArrayOutputStream;

// Reads the SNBT that the tags' toString writes; unquoted words that are no number are strings.
public final class TagParser {
    private final String text;
    private int pos;

    private TagParser(String text) {
        this.text = text;
    }

    public static CompoundTag parseCompoundFully(String text) {
        final TagParser parser = new TagParser(text);
        try {
            if (parser.value() instanceof CompoundTag tag) {
                parser.skip();
                if (parser.pos == text.length()) {
                    return tag;
                }
            }
        } catch (IndexOutOfBoundsException | ClassCastException ignored) {
        }
        // Every failure ends here as an IllegalArgumentException naming the cursor position,
        // including a root that is not a compound or text left after it. Minecraft's
        // parseCompoundFully throws a CommandSyntaxException instead.
        throw parser.error();
    }

    private Tag value() {
        skip();
        final char c = text.charAt(pos);
        if (c == '{') {
            pos++;
            final CompoundTag tag = new CompoundTag();
            if (!eat('}')) {
                do {
                    skip();
                    final String key = text.charAt(pos) == '"' || text.charAt(pos) == '\'' ? quoted() : word();
                    expect(':');
                    tag.put(key, value());
                } while (eat(','));
                expect('}');
            }
            return tag;
        }
        if (c == '[') {
            pos++;
            // Only the byte-array prefix is known here, so "[I;" and "[L;" fail to parse, though
            // Minecraft's SNBT reads int and long arrays.
            if (text.startsWith("B;", pos)) {
                pos += 2;
                final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                if (!eat(']')) {
                    do {
                        bytes.write(((NumericTag) value()).value().byteValue());
                    } while (eat(','));
                    expect(']');
                }
                return new ByteArrayTag(bytes.toByteArray());
            }
            final ListTag list = new ListTag();
            if (!eat(']')) {
                do {
                    list.add(value());
                } while (eat(','));
                expect(']');
            }
            return list;
        }
        return c == '"' || c == '\'' ? new StringTag(quoted()) : number(word());
    }

    private static Tag number(String word) {
        if (word.equals("true") || word.equals("false")) {
            return new NumericTag((byte) (word.equals("true") ? 1 : 0));
        }
        final String body = word.substring(0, word.length() - 1);
        try {
            return new NumericTag(switch (Character.toLowerCase(word.charAt(word.length() - 1))) {
                case 'b' -> Byte.parseByte(body);
                case 's' -> Short.parseShort(body);
                case 'l' -> Long.parseLong(body);
                case 'f' -> Float.parseFloat(body);
                case 'd' -> Double.parseDouble(body);
                default -> word.contains(".") || word.toLowerCase().contains("e") ? (Number) Double.parseDouble(word) : (Number) Integer.parseInt(word);
            });
        } catch (NumberFormatException e) {
            return new StringTag(word);
        }
    }

    private String quoted() {
        final char quote = text.charAt(pos++);
        final StringBuilder sb = new StringBuilder();
        for (char c; (c = text.charAt(pos++)) != quote; ) {
            sb.append(c == '\\' ? text.charAt(pos++) : c);
        }
        return sb.toString();
    }

    private String word() {
        final int start = pos;
        while (pos < text.length() && (Character.isLetterOrDigit(text.charAt(pos)) || "._+-".indexOf(text.charAt(pos)) >= 0)) {
            pos++;
        }
        if (start == pos) {
            throw error();
        }
        return text.substring(start, pos);
    }

    private IllegalArgumentException error() {
        return new IllegalArgumentException("Invalid SNBT at " + pos);
    }

    private boolean eat(char c) {
        skip();
        if (pos < text.length() && text.charAt(pos) == c) {
            pos++;
            return true;
        }
        return false;
    }

    private void expect(char c) {
        if (!eat(c)) {
            throw error();
        }
    }

    private void skip() {
        while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) {
            pos++;
        }
    }
}
