// Stand-in for Minecraft's DataComponentType: only the members this mod calls.
package net.minecraft.core.component;

import com.mojang.serialization.Codec;

import org.jetbrains.annotations.Nullable;

public final class DataComponentType<T> {
    @Nullable
    private final Codec<T> codec;

    private DataComponentType(@Nullable Codec<T> codec) {
        this.codec = codec;
    }

    @Nullable
    public Codec<T> codec() {
        return codec;
    }

    public static <T> Builder<T> builder() {
        return new Builder<>();
    }

    public static final class Builder<T> {
        @Nullable
        private Codec<T> codec;

        public Builder<T> persistent(Codec<T> codec) {
            this.codec = codec;
            return this;
        }

        /**
         * Builds with no codec at all; Minecraft's builder throws without one.
         */
        public DataComponentType<T> build() {
            return new DataComponentType<>(codec);
        }
    }
}
