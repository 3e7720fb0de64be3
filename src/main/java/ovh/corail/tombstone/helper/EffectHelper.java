package ovh.corail.tombstone.helper;

import java.util.function.IntUnaryOperator;
import java.util.function.ToIntFunction;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;

import org.jetbrains.annotations.Nullable;
import java.util.List;
import java.util.Optional;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;

public final class EffectHelper {
	private EffectHelper() {
	}

	/**
	 * The duration an added effect of this amplifier extends: 0 when the entity lacks the effect or
	 * has it weaker, its duration at the same amplifier, -1 (don't add) when it has it stronger or
	 * without end.
	 */
	public static int getDuration(LivingEntity entity, Holder<MobEffect> effect, int amplifier) {
		final MobEffectInstance effectInstance = entity.getEffect(effect);
		// For example, with Speed II (amplifier 1), asking for amplifier 0 gives -1 and asking for
		// 2 gives 0. At the same amplifier with 600 ticks left, it gives 600.
		if (effectInstance == null || effectInstance.getAmplifier() < amplifier) {
			return 0;
		}
		return effectInstance.isInfiniteDuration() || effectInstance.getAmplifier() > amplifier ? -1 : effectInstance.getDuration();
	}

	public static void addEffect(LivingEntity entity, MobEffectInstance effectInstance) {
		entity.addEffect(effectInstance);
	}

	public static void clearEffect(LivingEntity entity, Holder<MobEffect> effect) {
		entity.removeEffect(effect);
	}

	public static boolean isBadEffect(MobEffect effect) {
		return effect.getCategory() == MobEffectCategory.HARMFUL;
	}

	// the instance keeps its other values
	public static void modifyEffectDuration(MobEffectInstance effectInstance, ToIntFunction<MobEffectInstance> duration) {
		// Writes the field directly, with no update sent to the client.
		effectInstance.duration = duration.applyAsInt(effectInstance);
	}

	/**
	 * An effect that may pass from one entity to another: one with a duration, and none of the
	 * mod's own, which belong to their cause (a prayer, an exorcism, a shield).
	 */
	public static boolean isAllowedEffect(MobEffectInstance effectInstance) {
		// Instant effects never qualify. An effect with no registry key counts as foreign and is
		// allowed.
		return !effectInstance.getEffect().value().isInstantaneous() && effectInstance.getEffect().unwrapKey().map(key -> !"tombstone".equals(key.identifier().getNamespace())).orElse(true);
	}

	/**
	 * A random allowed effect, harmful or beneficial, for that duration; the amplifier comes from
	 * the base amplifier 0. Null when none qualifies.
	 */
	@Nullable
	public static MobEffectInstance getRandomEffect(int duration, boolean harmful, boolean allowedOnly, IntUnaryOperator amplifier) {
		final MobEffectCategory category = harmful ? MobEffectCategory.HARMFUL : MobEffectCategory.BENEFICIAL;
		// The amplifier is computed for each candidate, and the filter runs before the pick, so an
		// empty list gives null.
		return Helper.getRandomInList(BuiltInRegistries.MOB_EFFECT.listElements().filter(effect -> effect.value().getCategory() == category)
				.map(effect -> new MobEffectInstance(effect, duration, amplifier.applyAsInt(0))).filter(effectInstance -> !allowedOnly || isAllowedEffect(effectInstance)).toList()).orElse(null);
	}


	public static boolean isHarmful(MobEffect effect) {
		return effect.getCategory() == MobEffectCategory.HARMFUL;
	}


	public static ItemStack createMagicArrows(int count, Holder<MobEffect> effect) {
		return createMagicArrows(count, effect, 0);
	}


	/**
	 * Tipped arrows carrying the effect for 10 seconds.
	 */
	public static ItemStack createMagicArrows(int count, Holder<MobEffect> effect, int amplifier) {
		final ItemStack stack = new ItemStack(Items.TIPPED_ARROW, count);
		// 200 ticks, or 10 seconds.
		stack.set(DataComponents.POTION_CONTENTS, new PotionContents(Optional.empty(), Optional.empty(), List.of(new MobEffectInstance(effect, 200, amplifier)), Optional.empty()));
		return stack;
	}


	public static ItemStack createRandomArrows(int count) {
		return createRandomArrows(count, MobEffectCategory.BENEFICIAL);
	}


	public static ItemStack createCursedArrows(int count) {
		return createRandomArrows(count, MobEffectCategory.HARMFUL);
	}


	private static ItemStack createRandomArrows(int count, MobEffectCategory category) {
		// When no effect of that category exists, plain arrows are returned instead.
		return Helper.getRandomInList(BuiltInRegistries.MOB_EFFECT.listElements().filter(effect -> effect.value().getCategory() == category).toList())
				.map(effect -> createMagicArrows(count, effect)).orElseGet(() -> new ItemStack(Items.ARROW, count));
	}


	public static void addEffect(LivingEntity entity, Holder<MobEffect> effect, int duration) {
		addEffect(entity, effect, duration, 0);
	}


	public static void addEffect(LivingEntity entity, Holder<MobEffect> effect, int duration, int amplifier) {
		addEffect(entity, new MobEffectInstance(effect, duration, amplifier));
	}


	public static boolean isBeneficial(MobEffect effect) {
		return effect.getCategory() == MobEffectCategory.BENEFICIAL;
	}


	/**
	 * The level as a roman numeral, 1 to 10; higher levels as digits.
	 */
	public static String getPotency(int level) {
		// 0, negative values and anything above 10 come out as digits, for example 11 gives "11".
		return level >= 1 && level <= 10 ? new String[] {"I", "II", "III", "IV", "V", "VI", "VII", "VIII", "IX", "X"}[level - 1] : String.valueOf(level);
	}


	/**
	 * Shortens the effect, if the entity has it, to at most that duration.
	 */
	public static void capDuration(LivingEntity entity, Holder<MobEffect> effect, int maxDuration) {
		final MobEffectInstance effectInstance = entity.getEffect(effect);
		// An effect without end is capped too, which turns it into a timed one.
		if (effectInstance != null && (effectInstance.isInfiniteDuration() || effectInstance.getDuration() > maxDuration)) {
			modifyEffectDuration(effectInstance, e -> maxDuration);
		}
	}
}
