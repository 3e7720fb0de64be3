/*
 * Main-hand weapon enchantment whose onProc applies the frostbite effect, while canAffectTarget
 * accepts a target only when m_142079_ is true. The config gates whether it is enabled, whether it
 * appears at the enchanting table and whether it combines with Enchantments.f_44981_.
 */
package ovh.corail.tombstone.enchantment;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;
import net.minecraft.world.item.enchantment.Enchantments;

import ovh.corail.tombstone.config.SharedConfigTombstone;
import ovh.corail.tombstone.registry.ModEffects;

public final class EnchantmentFrostbite extends WeaponEnchantment {
	public EnchantmentFrostbite() {
		super("frostbite", Rarity.RARE, EnchantmentCategory.WEAPON, EquipmentSlot.MAINHAND);
	}

	@Override
	public boolean isEnabled() {
		return SharedConfigTombstone.enchantments.enableEnchantmentFrostbite.get();
	}

	@Override
	protected boolean m_5975_(Enchantment ench) {
		// With the config option off, Enchantments.f_44981_ is rejected; otherwise only the
		// parent's compatibility rule applies.
		return super.m_5975_(ench) && (SharedConfigTombstone.enchantments.allowFrostbiteCombiningFireAspect.get() || ench != Enchantments.f_44981_);
	}

	@Override
	public boolean canApplyAtEnchantingTable(ItemStack stack) {
		return SharedConfigTombstone.enchantments.frostbiteEnchantingTable.get() && super.canApplyAtEnchantingTable(stack);
	}

	@Override
	protected void onProc(LivingEntity attacker, LivingEntity target, int amplifier) {
		// The effect lasts 200 ticks with an amplifier of the level minus one, so level 1 gives
		// amplifier 0.
		target.m_7292_(new MobEffectInstance(ModEffects.frostbite, 200, amplifier - 1));
	}

	@Override
	protected boolean canAffectTarget(LivingEntity target) {
		return target.m_142079_();
	}
}
