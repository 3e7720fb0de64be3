// Stand-in for Minecraft's chat Component: only the members this mod calls.
package net.minecraft.network.chat;

import com.mojang.brigadier.Message;

public interface Component extends Message {
    @Override
    String getString();

    Style getStyle();

    MutableComponent copy();

    MutableComponent plainCopy();

    static MutableComponent literal(String text) {
        return new MutableComponent(text, null, new Object[0]);
    }

    static MutableComponent translatable(String key, Object... args) {
        return new MutableComponent(null, key, args);
    }


    default net.minecraft.util.FormattedCharSequence getVisualOrderText() {
        // The styles of siblings are dropped here, while Minecraft keeps each part's style.
        return new net.minecraft.util.FormattedCharSequence(getString(), getStyle());
    }
}
