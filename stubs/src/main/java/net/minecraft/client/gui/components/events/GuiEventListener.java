// Stand-in for Minecraft's GuiEventListener: only the members this mod calls.
package net.minecraft.client.gui.components.events;

/** What a screen holds as its children. */
public interface GuiEventListener {
}
