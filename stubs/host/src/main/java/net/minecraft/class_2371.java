// Stand-in for Minecraft's DefaultedList (class_2371), written for this project from the mod's calls.
package net.minecraft;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class class_2371<E> extends AbstractList<E> {
    private final List<E> delegate;

    private class_2371(List<E> delegate) {
        this.delegate = delegate;
    }

    public static <E> class_2371<E> method_10211() { return new class_2371<>(new ArrayList<>()); }

    /**
     * This list can grow, shrink and hold null; Minecraft's fixed-size list rejects all three.
     */
    public static <E> class_2371<E> method_10213(int size, E defaultValue) {
        return new class_2371<>(new ArrayList<>(Collections.nCopies(size, defaultValue)));
    }

    @Override public E get(int i) { return delegate.get(i); }

    @Override public E set(int i, E e) { return delegate.set(i, e); }

    @Override public void add(int i, E e) { delegate.add(i, e); }

    @Override public E remove(int i) { return delegate.remove(i); }

    @Override public int size() { return delegate.size(); }
}
