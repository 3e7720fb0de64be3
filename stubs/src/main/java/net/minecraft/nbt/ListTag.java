// Stand-in for Minecraft's ListTag: only the members this mod calls.
package net.minecraft.nbt;

import java.util.ArrayList;

// Its toString ("[a, b]") is SNBT.
public class ListTag extends ArrayList<Tag> implements Tag {
}
