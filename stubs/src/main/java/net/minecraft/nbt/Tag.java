// Stand-in for Minecraft's Tag: only the members this mod calls.
package net.minecraft.nbt;

// A saved value; toString gives SNBT that TagParser reads back.
public interface Tag {
}
