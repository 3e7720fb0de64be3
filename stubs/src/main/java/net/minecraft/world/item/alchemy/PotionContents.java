// Stand-in for Minecraft's PotionContents: only the members this mod calls.
package net.minecraft.world.item.alchemy;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import java.util.ArrayList;
import java.util.function.Consumer;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;

public record PotionContents(Optional<Holder<Potion>> potion, Optional<Integer> customColor, List<MobEffectInstance> customEffects, Optional<String> customName) {
    public static ItemStack createItemStack(Item item, Holder<Potion> potion) {
        final ItemStack stack = new ItemStack(item);
        stack.set(DataComponents.POTION_CONTENTS, new PotionContents(Optional.of(potion), Optional.empty(), List.of(), Optional.empty()));
        return stack;
    }

    public Iterable<MobEffectInstance> getAllEffects() {
        final List<MobEffectInstance> effects = new ArrayList<>();
        potion.ifPresent(p -> effects.addAll(p.value().getEffects()));
        effects.addAll(customEffects);
        return effects;
    }

    // copies of the effects, their durations scaled
    public void forEachEffect(Consumer<MobEffectInstance> action, float durationScale) {
        // Adds no lines in this stub, unlike Minecraft, whose version writes a line for each
        // effect (or a no-effects line) through tooltipAdder.
        getAllEffects().forEach(e -> action.accept(new MobEffectInstance(e.getEffect(), e.isInfiniteDuration() ? -1 : Math.max(Mth.floor(e.getDuration() * durationScale), 1), e.getAmplifier())));
    }

    public static void addPotionTooltip(Iterable<MobEffectInstance> effects, Consumer<Component> tooltipAdder, float durationScale, float tickRate) {
    }


    public PotionContents(Holder<Potion> potion) {
        this(Optional.of(potion), Optional.empty(), List.of(), Optional.empty());
    }
}
