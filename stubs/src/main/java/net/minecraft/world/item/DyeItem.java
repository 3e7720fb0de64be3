// Stand-in for Minecraft's DyeItem: only the members this mod calls.
package net.minecraft.world.item;

public class DyeItem extends Item {
    public DyeItem(Properties properties) {
        super(properties);
    }
}
