/*
 * Changes mob behaviour for servants and for targets under protective effects. Servants are never
 * sun-burned and skip the despawn check. A servant that is neither leashed nor sitting can always
 * be leashed. After its own tick, every mob ticks its spell caster capability if it has one. When
 * a mob would target an entity with ghostly shape or diversion, or with silent bond while the mob
 * is undead, the targeting is cancelled. The mob's revenge, persistent anger and brain attack
 * memory aimed at that entity are cleared as well.
 */
package ovh.corail.tombstone.mixin;

import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.tags.EntityTypeTags;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.NeutralMob;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import ovh.corail.tombstone.api.capability.IServantEntity;
import ovh.corail.tombstone.capability.ServantEntityProvider;
import ovh.corail.tombstone.capability.SpellCasterProvider;
import ovh.corail.tombstone.helper.EntityHelper;
import ovh.corail.tombstone.registry.ModEffects;

@Mixin(value = Mob.class, priority = 1031)
public class MobMixin {
	@Inject(method = "isSunBurnTick", at = @At("HEAD"), cancellable = true)
	private void methodIsSunBurnTick(CallbackInfoReturnable<Boolean> callbackInfoReturnable) {
		// Forcing false here means the vanilla burn check never runs for servants.
		if (EntityHelper.isServant((Mob) (Object) this)) {
			callbackInfoReturnable.setReturnValue(false);
		}
	}

	// servants never despawn
	@Inject(method = "checkDespawn", at = @At("HEAD"), cancellable = true)
	private void methodCheckDespawn(CallbackInfo callbackInfo) {
		if (EntityHelper.isServant((Mob) (Object) this)) {
			callbackInfo.cancel();
		}
	}

	@Inject(method = "tick", at = @At("RETURN"))
	private void methodTick(CallbackInfo callbackInfo) {
		Mob mob = (Mob) (Object) this;
		// Injected at RETURN, so the spell caster logic sees the state left by the vanilla tick.
		// Mobs without the capability are unaffected.
		mob.getCapability(SpellCasterProvider.SPELLCASTER_CAPABILITY).ifPresent(cap -> cap.tick(mob));
	}

	@Inject(method = "canBeLeashed", at = @At("HEAD"), cancellable = true)
	private void methodCanBeLeashed(CallbackInfoReturnable<Boolean> callbackInfoReturnable) {
		Mob mob = (Mob) (Object) this;
		// An already leashed servant, or a sitting one, falls through to the vanilla leash rule
		// instead of being forced to false.
		if (!mob.isLeashed() && EntityHelper.isServant(mob)) {
			boolean isSitting = mob.getCapability(ServantEntityProvider.SERVANT_ENTITY_CAPABILITY).map(IServantEntity::isSitting).orElse(false);
			if (!isSitting) {
				callbackInfoReturnable.setReturnValue(true);
			}
		}
	}

	@Inject(method = "setTarget", at = @At("HEAD"), cancellable = true)
	private void methodSetTarget(@Nullable LivingEntity target, CallbackInfo callbackInfo) {
		// A null target, which clears targeting, always goes through unchanged.
		if (target != null) {
			final Mob attacker = (Mob) (Object) this;
			// ghostly shape and diversion will always work
			// silent bond will work on undead
			if (target.hasEffect(ModEffects.ghostly_shape) || target.hasEffect(ModEffects.diversion) || (target.hasEffect(ModEffects.silent_bond) && attacker.is(EntityTypeTags.UNDEAD))) {
				// Only the last attacker that matches this target is cleared, so revenge aimed at
				// other entities is kept.
				if (target.equals(attacker.getLastHurtByMob())) {
					// reset the last hurt by check
					attacker.setLastHurtByMob(null);
				}
				// The anger target is compared by UUID, and anger is reset only when it points at
				// this protected target.
				if (attacker instanceof NeutralMob neutralMob && Optional.ofNullable(neutralMob.getPersistentAngerTarget()).map(reference -> reference.getUUID().equals(target.getUUID())).orElse(false)) {
					// reset the anger cycle
					neutralMob.setPersistentAngerTarget(null);
					neutralMob.setTimeToRemainAngry(0L);
				}
				// Mobs driven by a brain keep their target in this memory, which cancelling
				// setTarget alone would leave in place.
				if (attacker.getBrain().hasMemoryValue(MemoryModuleType.ATTACK_TARGET)) {
					attacker.getBrain().setMemory(MemoryModuleType.ATTACK_TARGET, Optional.empty());
				}
				// prevent the attacker from targeting this entity
				callbackInfo.cancel();
			}
		}
	}

}
