/*
 * Base for client-side option entries: each subclass builds its own widget at a given position and
 * width, and the shared helpers combine the stored caption with a value under a fixed label key.
 */
package ovh.corail.tombstone.gui;

import net.minecraft.client.Options;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public abstract class Option {
    /**
     * Shared with subclasses so their tooltips use the same width.
     */
    protected static final int OPTIONS_TOOLTIP_WIDTH = 200;
    private final Component caption;

    public Option(String name) {
        this.caption = Component.m_237115_(name);
    }

    public abstract AbstractWidget createButton(Options gameSettings, int x, int y, int width);

    protected Component getCaption() {
        return this.caption;
    }

    protected Component pixelValueLabel(int value) {
        return Component.m_237110_("options.pixel_value", getCaption(), value);
    }

    protected Component percentValueLabel(double value) {
        // The fraction is scaled to a whole percent by truncation, so 0.755 gives 75 and -0.019
        // gives -1.
        return Component.m_237110_("options.percent_value", getCaption(), (int) (value * 100.0D));
    }

    protected Component percentAddValueLabel(int value) {
        return Component.m_237110_("options.percent_add_value", getCaption(), value);
    }

    protected Component genericValueLabel(Component caption) {
        return Component.m_237110_("options.generic_value", getCaption(), caption);
    }

    protected Component genericValueLabel(int value) {
        // The number is turned into its decimal text and then labelled through the same key as the
        // overload above.
        return genericValueLabel(Component.m_237113_(Integer.toString(value)));
    }
}
