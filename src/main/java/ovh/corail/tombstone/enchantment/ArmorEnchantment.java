package ovh.corail.tombstone.enchantment;

import java.util.UUID;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

import org.apache.commons.lang3.tuple.Triple;

import ovh.corail.tombstone.helper.TimeHelper;

public abstract class ArmorEnchantment extends TombstoneEnchantment {
	protected final EquipmentSlot[] slots;

	ArmorEnchantment(String name, Enchantment.Rarity rarity, EnchantmentCategory type, EquipmentSlot... slots) {
		super(name, rarity, type, slots);
		this.slots = slots;
	}

	/**
	 * One value for the whole enchantment object, not one per wearer: attacker UUID, wearer UUID
	 * and the world tick of the last handled hit.
	 */
	private Triple<UUID, UUID, Long> lastAttackId = null;

	/**
	 * trigger the effect when the {@code  wearer entity } is hit by the {@code attacker entity }
	 *
	 * @param wearer   the one who is wearing this armor , and the attack victim
	 * @param attacker the one who attack the {@code  wearer entity }
	 * @param level    of this enchant
	 */
	@Override
	public void m_7675_(LivingEntity wearer, Entity attacker, int level) {
		if (wearer == null || attacker == null || wearer.m_9236_().m_5776_()) {
			return;
		}
		Triple<UUID, UUID, Long> attackId = Triple.of(attacker.m_20148_(), wearer.m_20148_(), TimeHelper.worldTicks(attacker.m_9236_()));
		// The same attacker hitting the same wearer in the same world tick is handled once, even
		// if several armor pieces report it; a hit from another pair in between resets this.
		if (attackId.equals(lastAttackId)) {
			return;
		}
		lastAttackId = attackId;
		onWearerHit(wearer, attacker, level);
	}

	protected abstract void onWearerHit(LivingEntity wearer, Entity attacker, int level);
}
