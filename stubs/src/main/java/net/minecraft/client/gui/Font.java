// Stand-in for Minecraft's Font: only the members this mod calls.
package net.minecraft.client.gui;

import net.minecraft.util.FormattedCharSequence;

/** Every glyph is 6 pixels wide. */
public class Font {
    public int width(FormattedCharSequence text) {
        return text.text().length() * 6;
    }

    public enum DisplayMode {
        POLYGON_OFFSET
    }
}
