// Stand-in for Minecraft's HolderSet: only the members this mod calls.
package net.minecraft.core;

import java.util.List;
import java.util.stream.Stream;

import net.minecraft.tags.TagKey;

public interface HolderSet<T> {
    List<Holder<T>> contents();

    default Stream<Holder<T>> stream() {
        return contents().stream();
    }

    default boolean contains(Holder<T> holder) {
        // Matches by identical value; Minecraft's compares holders, and for a tag checks the
        // holder's own tags.
        return contents().stream().anyMatch(h -> h.value() == holder.value());
    }

    @SafeVarargs
    static <T> Direct<T> direct(Holder<T>... contents) {
        return new Direct<>(List.of(contents));
    }

    record Direct<T>(List<Holder<T>> contents) implements HolderSet<T> {
    }

    /** The entries of a tag. */
    record Named<T>(TagKey<T> key, List<Holder<T>> contents) implements HolderSet<T> {
    }


    default int size() {
        return contents().size();
    }


    default Holder<T> get(int index) {
        return contents().get(index);
    }
}
