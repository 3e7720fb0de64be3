/*
 * Armor enchantment that, when its wearer is hit, may grant a random effect. Its chance grows with
 * how many worn pieces carry it, and a cooldown tick stored in the wearer's persistent data limits
 * how often it fires.
 */
package ovh.corail.tombstone.enchantment;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

import ovh.corail.tombstone.config.SharedConfigTombstone;
import ovh.corail.tombstone.helper.EffectHelper;
import ovh.corail.tombstone.helper.TimeHelper;

public final class EnchantmentBlessing extends ArmorEnchantment {
	private static final String BLESSING_LAST_PROC_NBT_LONG = "blessing_last_proc";

	public EnchantmentBlessing() {
		super("blessing", Rarity.RARE, EnchantmentCategory.ARMOR, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.HEAD, EquipmentSlot.FEET);
	}

	@Override
	public boolean isEnabled() {
		return SharedConfigTombstone.enchantments.enableEnchantmentBlessing.get();
	}

	@Override
	public boolean canApplyAtEnchantingTable(ItemStack stack) {
		return SharedConfigTombstone.enchantments.blessingEnchantingTable.get() && super.canApplyAtEnchantingTable(stack);
	}

	protected void onWearerHit(LivingEntity wearer, Entity attacker, int level) {
		// count is the number of slots whose item carries this enchantment, and amplifierSum is
		// the sum of their levels.
		int count = 0;
		int amplifierSum = 0;
		for (EquipmentSlot slot : slots) {
			int lvl = wearer.m_6844_(slot).getEnchantmentLevel(this);
			if (lvl > 0) {
				amplifierSum += lvl;
				if (++count == 4) {
					break;
				}
			}
		}
		if (count > 0) {
			CompoundTag persistantData = wearer.getPersistentData();
			boolean valid = !persistantData.m_128425_(BLESSING_LAST_PROC_NBT_LONG, 4);
			int delay = TimeHelper.tickFromSecond(10);
			// timeLeft is the stored tick minus f_19797_. A negative value clears the key and
			// allows a proc, zero still blocks, and a value above the 10 second delay is pulled
			// back to it.
			if (!valid) {
				long timeLeft = persistantData.m_128454_(BLESSING_LAST_PROC_NBT_LONG) - wearer.f_19797_;
				if (timeLeft < 0) {
					persistantData.m_128473_(BLESSING_LAST_PROC_NBT_LONG);
					valid = true;
				}
				else if (timeLeft > delay) {
					persistantData.m_128356_(BLESSING_LAST_PROC_NBT_LONG, wearer.f_19797_ + delay);
				}
			}
			// The draw from m_188503_(10) is compared with count, so each extra enchanted piece
			// widens the range that passes.
			if (valid && wearer.m_217043_().m_188503_(10) < count) {
				int amplifierEffect;
				int amplifierMean = amplifierSum / count;
				int duration;
				// With levels 3 and 1 on two pieces, the mean is 2, so the amplifier comes from
				// m_188503_(3) and the effect lasts 30 seconds. With levels 1 and 1, the mean is
				// 1, so the amplifier is 0 and the effect lasts 30 + 3 = 33 seconds.
				if (amplifierMean > 1) {
					amplifierEffect = wearer.m_217043_().m_188503_(count + 1);
					duration = TimeHelper.tickFromSecond(30);
				} else {
					amplifierEffect = 0;
					duration = TimeHelper.tickFromSecond(30 + amplifierMean * 3);
				}
				int finalAmplifierEffect = amplifierEffect;
				EffectHelper.addEffect(wearer, EffectHelper.getRandomEffect(duration, false, true, i -> finalAmplifierEffect));
				persistantData.m_128356_(BLESSING_LAST_PROC_NBT_LONG, wearer.f_19797_ + delay);
			}
		}
	}
}
