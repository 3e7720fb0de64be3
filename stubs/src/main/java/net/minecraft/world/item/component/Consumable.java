// Stand-in for Minecraft's Consumable: only the members this mod calls.
package net.minecraft.world.item.component;

public record Consumable(float consumeSeconds) {
    public static class Builder {
        private float consumeSeconds = 1.6F;

        public Builder consumeSeconds(float consumeSeconds) {
            this.consumeSeconds = consumeSeconds;
            return this;
        }

        public Consumable build() {
            return new Consumable(consumeSeconds);
        }
    }
}
