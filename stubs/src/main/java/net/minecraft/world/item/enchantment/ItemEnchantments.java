// Stand-in for Minecraft's ItemEnchantments: only the members this mod calls.
package net.minecraft.world.item.enchantment;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Holder;

public record ItemEnchantments(Map<Holder<Enchantment>, Integer> enchantments) {
    public static final ItemEnchantments EMPTY = new ItemEnchantments(Map.of());

    public static class Mutable {
        private final Map<Holder<Enchantment>, Integer> enchantments;

        public Mutable(ItemEnchantments enchantments) {
            this.enchantments = new LinkedHashMap<>(enchantments.enchantments());
        }

        public void set(Holder<Enchantment> enchantment, int level) {
            enchantments.put(enchantment, level);
        }

        public ItemEnchantments toImmutable() {
            return new ItemEnchantments(Map.copyOf(enchantments));
        }
    }
}
