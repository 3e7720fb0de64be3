// Stand-in for Minecraft's NonNullList: only the members this mod calls.
package net.minecraft.core;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class NonNullList<E> extends AbstractList<E> {
    private final List<E> list;
    @org.jetbrains.annotations.Nullable
    private final E defaultValue;

    protected NonNullList(List<E> list) {
        this(list, null);
    }

    protected NonNullList(List<E> list, @org.jetbrains.annotations.Nullable E defaultValue) {
        this.list = list;
        this.defaultValue = defaultValue;
    }

    public static <E> NonNullList<E> create() {
        return new NonNullList<>(new ArrayList<>());
    }

    public static <E> NonNullList<E> withSize(int size, E defaultValue) {
        // Minecraft's withSize rejects a null default and gives a fixed-size list; this stub
        // accepts null, and add and remove work on its list.
        return new NonNullList<>(new ArrayList<>(java.util.Collections.nCopies(size, defaultValue)), defaultValue);
    }

    @Override
    public E get(int index) {
        return list.get(index);
    }

    @Override
    public E set(int index, E value) {
        return list.set(index, java.util.Objects.requireNonNull(value));
    }

    @Override
    public void add(int index, E value) {
        list.add(index, java.util.Objects.requireNonNull(value));
    }

    @Override
    public E remove(int index) {
        return list.remove(index);
    }

    /** A list with a default value is filled back with it. */
    @Override
    public void clear() {
        if (defaultValue != null) {
            list.replaceAll(e -> defaultValue);
        } else {
            super.clear();
        }
    }

    @Override
    public int size() {
        return list.size();
    }
}
