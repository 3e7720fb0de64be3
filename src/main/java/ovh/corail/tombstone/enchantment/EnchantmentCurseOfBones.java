/*
 * Chest armor enchantment that, when its wearer is hit, may grant the bone shield effect. It keeps
 * a cooldown tick in persistent data and sends the effect to the players tracking the wearer.
 */
package ovh.corail.tombstone.enchantment;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

import ovh.corail.tombstone.config.SharedConfigTombstone;
import ovh.corail.tombstone.helper.EffectHelper;
import ovh.corail.tombstone.helper.EntityHelper;
import ovh.corail.tombstone.helper.TimeHelper;
import ovh.corail.tombstone.network.CMessageEffect;
import ovh.corail.tombstone.network.PacketHandler;
import ovh.corail.tombstone.registry.ModEffects;

public final class EnchantmentCurseOfBones extends ArmorEnchantment {
	private static final String BONE_SHIELD_LAST_PROC_NBT_LONG = "bone_shield_last_proc";

	public EnchantmentCurseOfBones() {
		super("curse_of_bones", Enchantment.Rarity.RARE, EnchantmentCategory.ARMOR_CHEST, EquipmentSlot.CHEST);
	}

	@Override
	public boolean isEnabled() {
		return SharedConfigTombstone.enchantments.enableEnchantmentCurseOfBones.get();
	}

	@Override
	public boolean canApplyAtEnchantingTable(ItemStack stack) {
		return SharedConfigTombstone.enchantments.curseOfBonesEnchantingTable.get() && super.canApplyAtEnchantingTable(stack);
	}

	@Override
	protected void onWearerHit(LivingEntity wearer, Entity attacker, int amplifier) {
		amplifier = EntityHelper.getCurseOfBonesLevel(wearer);
		if (amplifier > 0) {
			// scale is the level divided by m_6586_(), and the cooldown shrinks from 60 seconds
			// toward 20: a scale of 1 gives 60 - 40 = 20 seconds, and a scale of 0.5 gives 40.
			double scale = amplifier / (double) m_6586_();
			int delay = TimeHelper.tickFromSecond(60 - (int) (scale * 40d));
			CompoundTag persistantData = wearer.getPersistentData();
			boolean valid = !persistantData.m_128425_(BONE_SHIELD_LAST_PROC_NBT_LONG, 4);
			if (!valid) {
				// A timeLeft of zero or less clears the key and allows a proc. A value above the
				// current delay is clamped to it, so a longer cooldown stored at a lower level
				// shortens once the level rises.
				long timeLeft = persistantData.m_128454_(BONE_SHIELD_LAST_PROC_NBT_LONG) - wearer.f_19797_;
				if (timeLeft <= 0) {
					persistantData.m_128473_(BONE_SHIELD_LAST_PROC_NBT_LONG);
					valid = true;
				} else if (timeLeft > delay) {
					persistantData.m_128356_(BONE_SHIELD_LAST_PROC_NBT_LONG, wearer.f_19797_ + delay);
				}
			}
			// The draw uses a bound of m_6586_() or 10, whichever is larger, and is compared with
			// the level.
			if (valid && wearer.m_217043_().m_188503_(Math.max(10, m_6586_())) < amplifier) {
				// The shield lasts 10 seconds with an amplifier of the level minus one. After it
				// is added, a packet carrying the wearer's m_19879_ goes to the tracking players,
				// and the next allowed tick is stored.
				MobEffectInstance effect = new MobEffectInstance(ModEffects.bone_shield, TimeHelper.tickFromSecond(10), amplifier - 1);
				EffectHelper.addEffect(wearer, effect);
				PacketHandler.sendToAllTrackingPlayers(new CMessageEffect(wearer.m_19879_(), effect), wearer);
				persistantData.m_128356_(BONE_SHIELD_LAST_PROC_NBT_LONG, wearer.f_19797_ + delay);
			}
		}
	}
}
