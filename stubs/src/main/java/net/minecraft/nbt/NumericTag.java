// Stand-in for Minecraft's NumericTag: only the members this mod calls.
package net.minecraft.nbt;

// One tag for every number type: the boxed type (Byte, Short, Integer, Long, Float, Double) is the tag type.
public record NumericTag(Number value) implements Tag {
    @Override
    public String toString() {
        final String s = value.toString();
        return value instanceof Byte ? s + "b" : value instanceof Short ? s + "s" : value instanceof Long ? s + "L" : value instanceof Float ? s + "f" : value instanceof Double ? s + "d" : s;
    }
}
