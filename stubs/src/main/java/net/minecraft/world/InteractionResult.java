// Stand-in for Minecraft's InteractionResult: only the members this mod calls.
package net.minecraft.world;

// an enum here: the mod only returns and compares these constants
public enum InteractionResult {
    SUCCESS, CONSUME, FAIL, PASS
}
