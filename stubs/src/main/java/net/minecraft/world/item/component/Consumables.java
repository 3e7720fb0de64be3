// Stand-in for Minecraft's Consumables: only the members this mod calls.
package net.minecraft.world.item.component;

public final class Consumables {
    private Consumables() {
    }

    public static Consumable.Builder defaultFood() {
        return new Consumable.Builder();
    }
}
