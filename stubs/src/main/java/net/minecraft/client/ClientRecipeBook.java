// Stand-in for Minecraft's ClientRecipeBook: only the members this mod calls.
package net.minecraft.client;

public class ClientRecipeBook {
}
