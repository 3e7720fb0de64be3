// Stand-in for Forge's NonNullSupplier: only the members this mod calls.
package net.minecraftforge.common.util;

@FunctionalInterface
public interface NonNullSupplier<T> {
    T get();
}
