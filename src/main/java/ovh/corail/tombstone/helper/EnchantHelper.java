/*
 * Reads enchantment data from item stacks. getEnchantments uses the book's stored list for items
 * matching Items.f_42690_ and the stack's own list otherwise. getEnchantmentLevel bounds a level
 * between 0 and a limit taken from the mod's enchantment registry or from the enchantment itself.
 */
package ovh.corail.tombstone.helper;

import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.item.EnchantedBookItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;

import ovh.corail.tombstone.compatibility.SupportMods;
import ovh.corail.tombstone.config.SharedConfigTombstone;
import ovh.corail.tombstone.enchantment.TombstoneEnchantment;
import ovh.corail.tombstone.registry.ModEnchantments;

public final class EnchantHelper {

    public static Map<Enchantment, Integer> getEnchantments(final ItemStack stack) {
        return EnchantmentHelper.m_44882_(stack.m_150930_(Items.f_42690_) ? EnchantedBookItem.m_41163_(stack) : stack.m_41785_());
    }

    public static int getEnchantmentLevel(Enchantment enchantment, final ItemStack stack) {
        // Registry entries are matched by equality and use getLevelLimit. Any other enchantment
        // falls back to m_6586_.
        final int maxLevel = ModEnchantments.getEnchantments().values().stream()
            .filter(v -> v.equals(enchantment))
            .findFirst().map(TombstoneEnchantment::getLevelLimit)
            .orElse(enchantment.m_6586_());
        // When Astral Sorcery is loaded and this config option is on, the level is read directly
        // from the stack's tag list instead of from EnchantmentHelper.m_44843_.
        if (SupportMods.ASTRAL_SORCERY.isLoaded() && SharedConfigTombstone.compatibility.astralSorceryIgnoreEnchantmentBonus.get()) {
            if (!stack.m_41619_()) {
                ResourceLocation rl = EnchantmentHelper.m_182432_(enchantment);
                if (rl != null) {
                    ListTag list = stack.m_41785_();
                    // The first entry whose ResourceLocation equals the enchantment's
                    // ResourceLocation decides the result, and any later duplicates are ignored.
                    for (int i = 0; i < list.size(); ++i) {
                        CompoundTag tag = list.m_128728_(i);
                        if (rl.equals(EnchantmentHelper.m_182446_(tag))) {
                            return Mth.m_14045_(tag.m_128451_("lvl"), 0, maxLevel);
                        }
                    }
                }
            }
            // An empty stack, a null ResourceLocation, or no matching entry all give 0 in this
            // branch.
            return 0;
        }
        return Mth.m_14045_(EnchantmentHelper.m_44843_(enchantment, stack), 0, maxLevel);
    }
}
