/*
 * Casting clears the caster's pending prayer cooldown by setting it to zero, and reports success.
 * When no such cooldown is active, the cast fails with a message and changes nothing.
 */
package ovh.corail.tombstone.item;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

import ovh.corail.tombstone.helper.CooldownHandler.CooldownType;
import ovh.corail.tombstone.config.SharedConfigTombstone;
import ovh.corail.tombstone.helper.CooldownHandler;
import ovh.corail.tombstone.helper.LangKey;
import ovh.corail.tombstone.helper.StyleType;

public class ItemPrayerStone extends ItemCastableMagic {

	public ItemPrayerStone() {
		// The allowed flag is read through a method reference, so config changes apply without
		// recreating the item.
		super("prayer_stone", getBuilder().stacksTo(64).fireResistant(), SharedConfigTombstone.allowed_magic_items.allowMerchantStone::get);
		this.withDefaultInfo().withBetaInfo();
	}

	@Override
	protected boolean doEffects(ServerLevel level, ServerPlayer player, ItemStack stack, @Nullable LivingEntity target) {
		// Resetting only an active cooldown means a cast on a player who can already pray returns
		// false instead of counting as a success.
		if (CooldownHandler.INSTANCE.hasCooldown(player, CooldownType.NEXT_PRAY)) {
			CooldownHandler.INSTANCE.setCooldown(player, CooldownType.NEXT_PRAY, 0);
			LangKey.MESSAGE_RESET_ANKH_SUCCESS.sendMessage(player, StyleType.MESSAGE_SPELL);
			return true;
		} else {
			LangKey.MESSAGE_RESET_ANKH_FAILED.sendMessage(player, StyleType.MESSAGE_SPELL);
			return false;
		}
	}

	/**
	 * Always true, so the stone always shows the enchantment glint.
	 */
	@Override
	public boolean isFoil(ItemStack stack) {
		return true;
	}
}
