package ovh.corail.tombstone.render;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import java.util.function.ToIntBiFunction;

import net.minecraft.client.color.item.ItemTintSource;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.util.ARGB;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

import ovh.corail.tombstone.item.ItemEasterEgg;
import ovh.corail.tombstone.item.ItemMagicScroll;
import ovh.corail.tombstone.item.ItemSmokeBall;

/**
 * The colour of a tinted layer of the easter egg, the smoke ball or the magic scroll, as the item computes it; their
 * item definitions name it by the item's id, with the layer as "tint".
 */
public record ItemColorTintSource(Kind kind, int tint) implements ItemTintSource {
    @Override
    public int calculate(ItemStack stack, @Nullable ClientLevel level, @Nullable LivingEntity entity) {
        // the items give RGB, the host draws ARGB
        return ARGB.opaque(this.kind.color.applyAsInt(stack, this.tint));
    }

    @Override
    public MapCodec<ItemColorTintSource> type() {
        // Each kind has its own codec, so a source decoded through it keeps that kind.
        return this.kind.codec;
    }

    public enum Kind {
        /**
         * Each kind asks its item for the colour of the given stack and layer.
         */
        EASTER_EGG(ItemEasterEgg::getColor), SMOKE_BALL(ItemSmokeBall::getColor), MAGIC_SCROLL(ItemMagicScroll::getColor);

        private final ToIntBiFunction<ItemStack, Integer> color;
        /**
         * A missing "tint" field reads as layer 0. The codec is built per constant, so it always
         * makes sources of its own kind.
         */
        public final MapCodec<ItemColorTintSource> codec = Codec.INT.optionalFieldOf("tint", 0).xmap(tint -> new ItemColorTintSource(this, tint), ItemColorTintSource::tint);

        Kind(ToIntBiFunction<ItemStack, Integer> color) {
            this.color = color;
        }
    }
}
