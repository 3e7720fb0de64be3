// Stand-in for Minecraft's FormattedCharSequence: only the members this mod calls.
package net.minecraft.util;

import net.minecraft.network.chat.Style;

/** A line ready to draw: its text and style. */
public record FormattedCharSequence(String text, Style style) {
    public static final FormattedCharSequence EMPTY = new FormattedCharSequence("", Style.EMPTY);
}
