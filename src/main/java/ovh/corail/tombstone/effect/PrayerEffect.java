package ovh.corail.tombstone.effect;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

import ovh.corail.tombstone.helper.EntityHelper;
import ovh.corail.tombstone.helper.Helper;
import ovh.corail.tombstone.helper.NBTStackHelper;
import ovh.corail.tombstone.registry.ModItems;
import ovh.corail.tombstone.registry.ModSounds;

public final class PrayerEffect extends MobEffect {
	public PrayerEffect() {
		super(MobEffectCategory.NEUTRAL, 0xFF080A17);
	}

	/**
	 * The prayer holds only while the player stored under "prayer" is found, passes its check and
	 * holds ankh_of_pray; any other case ends it.
	 */
	public void m_6742_(LivingEntity entity, int time) {
		boolean valid = false;
		Optional<UUID> uuid = NBTStackHelper.getUUID(entity.getPersistentData(), "prayer");
		if (uuid.isPresent()) {
			Player ankhHolder = entity.m_9236_().m_46003_(uuid.get());
			if (ankhHolder != null && ankhHolder.m_6117_() && ankhHolder.m_21205_().m_150930_(ModItems.ankh_of_pray)) {
				entity.m_6034_(entity.f_19790_, entity.f_19791_, entity.f_19792_);
				entity.m_6853_(false);
				EntityHelper.resetAttackAction(entity);
				entity.m_20095_();
				entity.m_20334_(0d, 0.005d, 0d);
				// Sound plays only every 40 ticks of age (40, 80, 120), at a random pitch from 0.5
				// to 1.0.
				if (!entity.m_9236_().m_5776_() && entity.f_19797_ % 40 == 0) {
					ModSounds.playSoundAllAround(ModSounds.MAGIC_USE01, SoundSource.PLAYERS, entity.m_9236_(), entity.m_20183_(), 0.5f, 0.5f + Helper.RANDOM.nextFloat() * 0.5f);
				}
				valid = true;
			}
		}
		// A missing UUID, an absent player or a wrong stack ends here; both tags are cleared
		// before removal, so a later prayer never sees a stale holder.
		if (!valid) {
			entity.getPersistentData().m_128473_("prayer");
			entity.getPersistentData().m_128473_("pray_type");
			entity.m_21195_(this);
		}
	}

	public boolean m_19443_(int time, int amplifier) {
		return true;
	}
}
