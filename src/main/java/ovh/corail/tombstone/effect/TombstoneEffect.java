package ovh.corail.tombstone.effect;

import java.util.List;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * An effect with a client part (particles): the host ticks effects on the server only, so the
 * client part runs here, at the start of each living tick on the client.
 */
@Mod.EventBusSubscriber(modid = "tombstone", bus = Mod.EventBusSubscriber.Bus.BOTH)
public abstract class TombstoneEffect extends MobEffect {
	protected TombstoneEffect(MobEffectCategory category, int color) {
		super(category, color);
	}

	/**
	 * Subclasses return false to keep their client part from running.
	 */
	public boolean canClientTick() {
		return true;
	}

	// the client tick
	public abstract void applyEffectTick(LivingEntity entity, int amplifier);

	@SubscribeEvent
	public static void onLivingTick(LivingEvent.LivingTickEvent event) {
		final LivingEntity entity = event.getEntity();
		if (entity.level().isClientSide()) {
			// Loops over a copy because applyEffectTick may add or remove effects, which would
			// change the collection mid-loop.
			for (MobEffectInstance instance : List.copyOf(entity.getActiveEffects())) {
				// only on the ticks the effect's own schedule allows
				if (instance.getEffect().value() instanceof TombstoneEffect effect && effect.canClientTick() && effect.shouldApplyEffectTickThisTick(instance.getDuration(), instance.getAmplifier())) {
					// The amplifier is passed as stored, so 0 stands for level I.
					effect.applyEffectTick(entity, instance.getAmplifier());
				}
			}
		}
	}
}
