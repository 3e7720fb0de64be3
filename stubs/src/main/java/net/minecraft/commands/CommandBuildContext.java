// Stand-in for Minecraft's CommandBuildContext: only the members this mod calls.
package net.minecraft.commands;

import net.minecraft.core.HolderLookup;

/** The registries the command arguments read; the stand-in's arguments read the built-in ones. */
public interface CommandBuildContext extends HolderLookup.Provider {
}
