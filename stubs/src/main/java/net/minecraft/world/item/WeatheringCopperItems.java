// Stand-in for Minecraft's WeatheringCopperItems: only the members this mod calls.
package net.minecraft.world.item;

/** The copper item of each weathering state. */
public record WeatheringCopperItems(States weathering) {
    /**
     * Only the unaffected state; Minecraft's holds the other states too.
     */
    public record States(Item unaffected) {
    }
}
