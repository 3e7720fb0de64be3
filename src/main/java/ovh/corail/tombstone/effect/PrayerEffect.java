/*
 * Neutral effect that, each tick, holds the entity in place while the player named in its
 * persistent data keeps using the ankh, and ends otherwise.
 */
package ovh.corail.tombstone.effect;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

import ovh.corail.tombstone.helper.EntityHelper;
import ovh.corail.tombstone.helper.Helper;
import ovh.corail.tombstone.helper.NBTHelper;
import ovh.corail.tombstone.registry.ModItems;
import ovh.corail.tombstone.registry.ModSounds;

public final class PrayerEffect extends MobEffect {
	public PrayerEffect() {
		super(MobEffectCategory.NEUTRAL, 0xFF080A17);
	}

	/**
	 * The prayer holds only while the player stored under "prayer" is found, passes its check and
	 * holds ankh_of_prayer; any other case ends it.
	 */
	public boolean applyEffectTick(ServerLevel level, LivingEntity entity, int amplifier) {
		boolean valid = false;
		Optional<UUID> uuid = NBTHelper.getUUID(entity.getPersistentData(), "prayer");
		if (uuid.isPresent()) {
			// The lookup uses the entity's own level, so a player in another level counts as
			// absent.
			Player ankhHolder = entity.level().getPlayerByUUID(uuid.get());
			if (ankhHolder != null && ankhHolder.isUsingItem() && ankhHolder.getMainHandItem().is(ModItems.ankh_of_prayer)) {
				// Restoring the previous tick's position and clearing horizontal motion pins the
				// entity in place, and the small upward speed of 0.005 keeps it off the ground.
				entity.setPos(entity.xo, entity.yo, entity.zo);
				entity.setOnGround(false);
				EntityHelper.resetAttackAction(entity);
				entity.clearFire();
				entity.setDeltaMovement(0d, 0.005d, 0d);
				// The sound plays only on the server, once every 40 ticks, with a pitch between
				// 0.5 and 1.0.
				if (!entity.level().isClientSide() && entity.tickCount % 40 == 0) {
					ModSounds.playSoundAllAround(ModSounds.magic_use01, SoundSource.PLAYERS, entity.level(), entity.blockPosition(), 0.5f, 0.5f + Helper.RANDOM.nextFloat() * 0.5f);
				}
				valid = true;
			}
		}
		if (!valid) {
			// Both keys are removed so that no stale prayer link remains after the effect ends.
			entity.getPersistentData().remove("prayer");
			entity.getPersistentData().remove("pray_type");
			return false;
		}
		return true;
	}

	public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
		return true;
	}
}
