// Stand-in for Minecraft's chat Style: only the members this mod calls.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

import org.jetbrains.annotations.Nullable;

public final class Style {
    public static final Style EMPTY = new Style(null, false, false);
    @Nullable
    private final Integer color;
    private final boolean bold;
    private final boolean italic;

    private Style(@Nullable Integer color, boolean bold, boolean italic) {
        this.color = color;
        this.bold = bold;
        this.italic = italic;
    }

    @Nullable
    public Integer getColor() {
        return color;
    }

    public Style withColor(int rgb) {
        return new Style(rgb, bold, italic);
    }

    public Style withColor(ChatFormatting format) {
        return format.getColor() == null ? this : withColor(format.getColor());
    }

    public Style withBold(@Nullable Boolean bold) {
        return new Style(color, Boolean.TRUE.equals(bold), italic);
    }

    public Style withItalic(@Nullable Boolean italic) {
        return new Style(color, bold, Boolean.TRUE.equals(italic));
    }

    public Style applyFormat(ChatFormatting format) {
        return format == ChatFormatting.BOLD ? withBold(true) : format == ChatFormatting.ITALIC ? withItalic(true) : withColor(format);
    }

    /** This style over the given one: what is set here wins. */
    public Style applyTo(Style other) {
        // Bold and italic cannot be unset here, and the font is lost, unlike in Minecraft.
        return new Style(color != null ? color : other.color, bold || other.bold, italic || other.italic);
    }

    // the font, kept only by withFont
    @Nullable
    private FontDescription font;

    public Style withFont(@Nullable FontDescription font) {
        final Style style = new Style(color, bold, italic);
        style.font = font;
        return style;
    }

    @Nullable
    public FontDescription getFont() {
        return font;
    }
}
