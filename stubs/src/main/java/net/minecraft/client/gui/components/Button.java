// Stand-in for Minecraft's Button: only the members this mod calls.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

/** Nothing is drawn; a click on the button is its onPress. */
public class Button implements GuiEventListener {
    private final OnPress onPress;

    private Button(OnPress onPress) {
        this.onPress = onPress;
    }

    public static Builder builder(Component message, OnPress onPress) {
        return new Builder(onPress);
    }

    public void onPress() {
        onPress.onPress(this);
    }

    public interface OnPress {
        void onPress(Button button);
    }

    public static class Builder {
        private final OnPress onPress;

        private Builder(OnPress onPress) {
            this.onPress = onPress;
        }

        public Builder bounds(int x, int y, int width, int height) {
            // Dropped here; the real builder keeps the position and size.
            return this;
        }

        public Button build() {
            return new Button(onPress);
        }
    }
}
