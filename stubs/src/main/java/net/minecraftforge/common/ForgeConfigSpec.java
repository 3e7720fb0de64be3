// Stand-in for Forge's config spec: only the members this mod calls.
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.file.CommentedFileConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;

import org.jetbrains.annotations.Nullable;

public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;

    private ForgeConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
    }

    /** Called by the config tracker with the loaded file: reads every value, then saves the file with the missing or invalid ones reset to their default. */
    public void acceptConfig(CommentedFileConfig data) {
        this.values.forEach(value -> value.load(data));
        // This saves the file on every load, while Forge's spec saves only when it has had to
        // correct a missing or invalid value.
        data.save();
    }

    public static class Builder {
        private final List<String> path = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        @Nullable
        private String comment;

        public Builder push(String name) {
            this.path.add(name);
            return this;
        }

        public Builder pop() {
            this.path.remove(this.path.size() - 1);
            return this;
        }

        /** Comments the next defined value. */
        public Builder comment(String... lines) {
            this.comment = String.join("\n", lines);
            return this;
        }

        public BooleanValue define(String key, boolean def) {
            return add(new BooleanValue(path(key), def, raw -> raw instanceof Boolean b ? b : null));
        }

        public IntValue defineInRange(String key, int def, int min, int max) {
            return add(new IntValue(path(key), def, raw -> (raw instanceof Integer || raw instanceof Long) && ((Number) raw).longValue() >= min && ((Number) raw).longValue() <= max ? ((Number) raw).intValue() : null));
        }

        public <E extends Enum<E>> EnumValue<E> defineEnum(String key, E def) {
            return add(new EnumValue<>(path(key), def, raw -> Arrays.stream(def.getDeclaringClass().getEnumConstants()).filter(e -> e.name().equalsIgnoreCase(String.valueOf(raw))).findFirst().orElse(null)));
        }

        @SuppressWarnings("unchecked")
        public <T> ConfigValue<List<? extends T>> defineList(String key, List<? extends T> def, Predicate<Object> elementValidator) {
            return add(new ConfigValue<>(path(key), def, raw -> raw instanceof List<?> list && list.stream().allMatch(elementValidator) ? List.copyOf((List<T>) list) : null));
        }

        public ForgeConfigSpec build() {
            return new ForgeConfigSpec(List.copyOf(this.values));
        }

        private List<String> path(String key) {
            final List<String> full = new ArrayList<>(this.path);
            full.add(key);
            return full;
        }

        private <V extends ConfigValue<?>> V add(V value) {
            value.comment = this.comment;
            this.comment = null;
            this.values.add(value);
            return value;
        }
    }

    public static class ConfigValue<T> {
        private final List<String> path;
        private final T def;
        private final Function<Object, T> parser;
        @Nullable
        String comment;
        @Nullable
        private T value;

        ConfigValue(List<String> path, T def, Function<Object, T> parser) {
            this.path = path;
            this.def = def;
            this.parser = parser;
        }

        /** The loaded value, or the default before the config is loaded. */
        public T get() {
            return this.value != null ? this.value : this.def;
        }

        public void set(T value) {
            // This keeps the value only in memory, and the next load overwrites it; Forge's set
            // also writes the value into the loaded config.
            this.value = value;
        }

        private void load(CommentedConfig data) {
            final Object raw = data.get(this.path);
            this.value = raw == null ? null : this.parser.apply(raw);
            if (this.value == null) {
                this.value = this.def;
                data.set(this.path, this.def instanceof Enum<?> e ? e.name() : this.def);
            }
            if (this.comment != null) {
                data.setComment(this.path, this.comment);
            }
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, Boolean def, Function<Object, Boolean> parser) {
            super(path, def, parser);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(List<String> path, Integer def, Function<Object, Integer> parser) {
            super(path, def, parser);
        }
    }

    public static class EnumValue<E extends Enum<E>> extends ConfigValue<E> {
        EnumValue(List<String> path, E def, Function<Object, E> parser) {
            super(path, def, parser);
        }
    }
}
