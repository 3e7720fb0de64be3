package ovh.corail.tombstone.helper;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;

public final class EffectHelper {
	private EffectHelper() {
	}

	/**
	 * The duration of the entity's effect, 0 when absent, -1 when it must not be extended (infinite or stronger).
	 */
	public static int getDuration(LivingEntity entity, Holder<MobEffect> effect, int amplifier) {
		final MobEffectInstance instance = entity.getEffect(effect);
		if (instance == null) {
			return 0;
		}
		return instance.isInfiniteDuration() || instance.getAmplifier() > amplifier ? -1 : instance.getDuration();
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
		return Helper.getRandomInList(BuiltInRegistries.MOB_EFFECT.listElements().filter(effect -> effect.value().getCategory() == category).toList())
				.map(effect -> createMagicArrows(count, effect)).orElseGet(() -> new ItemStack(Items.ARROW, count));
	}
}
