/*
 * Casting summons a grave guardian at the caster's block position, but only when no grave guardian
 * is already inside a box around the player. The box is sized by the configured guardian distance
 * horizontally and a fixed 20 blocks vertically. The caster gets a success or failure spell
 * message either way.
 */
package ovh.corail.tombstone.item;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;

import org.jetbrains.annotations.Nullable;

import ovh.corail.tombstone.config.ConfigTombstone;
import ovh.corail.tombstone.config.SharedConfigTombstone;
import ovh.corail.tombstone.entity.GraveGuardian;
import ovh.corail.tombstone.helper.Helper;
import ovh.corail.tombstone.helper.LangKey;
import ovh.corail.tombstone.helper.StyleType;

public class ItemGuardianStone extends ItemCastableMagic {

	public ItemGuardianStone() {
		// The config flag is passed as a method reference, so its value is read each time the
		// supplier is called rather than once at construction.
		super("guardian_stone", getBuilder().stacksTo(64).fireResistant(), SharedConfigTombstone.allowed_magic_items.allowGuardianStone::get);
		this.withDefaultInfo().withBetaInfo();
	}

	/**
	 * The search box starts as the single block cube at the player's position and is then inflated
	 * on each side. With a configured distance of 32, it spans 65 blocks on each horizontal axis
	 * and 41 blocks vertically. It returns true only when that box held no guardian and one was
	 * spawned.
	 */
	@Override
	protected boolean doEffects(ServerLevel level, ServerPlayer player, ItemStack stack, @Nullable LivingEntity target) {
		// only summon when no other grave guardian is within the configured distance
		if (level.getEntitiesOfClass(GraveGuardian.class, new AABB(player.blockPosition()).inflate(ConfigTombstone.decorative_grave.distanceBetweenGraveGuardian.get(), 20d, ConfigTombstone.decorative_grave.distanceBetweenGraveGuardian.get()), l -> true).isEmpty()) {
			Helper.spawnGraveGuardian(player.level(), player.blockPosition());
			LangKey.MESSAGE_SUMMON_GRAVE_GUARDIAN_SUCCESS.sendMessage(player, StyleType.MESSAGE_SPELL);
			return true;
		} else {
			LangKey.MESSAGE_SUMMON_GRAVE_GUARDIAN_FAILED.sendMessage(player, StyleType.MESSAGE_SPELL);
			return false;
		}
	}

	/**
	 * Always true, so every stack renders with the enchantment glint.
	 */
	@Override
	public boolean isFoil(ItemStack stack) {
		return true;
	}
}
