/*
 * A plain mob effect that takes only a category and a colour. Its tick check always returns false,
 * so it never asks for per-tick work.
 */
package ovh.corail.tombstone.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public final class SimpleEffect extends MobEffect {
    public SimpleEffect(MobEffectCategory mobEffectCategory, int potionColor) {
        super(mobEffectCategory, potionColor);
    }

    @Override
    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        // Returns false for every duration and amplifier.
        return false;
    }
}
