// Stand-in for Minecraft's Registry (class_2378), written for this project from the mod's calls.
package net.minecraft;

public interface class_2378<T> extends Iterable<T> {
    class_5321<? extends class_2378<T>> method_30517();

    /** Adds an entry; ids are unique. */
    <V extends T> V add(class_5321<T> key, V value);

    class_2960 method_10221(T value);

    T method_10223(class_2960 id);

    class_6880.class_6883<T> method_47983(T value);

    boolean method_10250(class_2960 id);

    java.util.Set<class_2960> method_10235();

    @SuppressWarnings("unchecked")
    static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T entry) {
        return registry.add(class_5321.method_29179(registry.method_30517(), id), entry);
    }

    static <T> class_6880.class_6883<T> method_47985(class_2378<T> registry, class_2960 id, T entry) {
        return registry.method_47983(method_10230(registry, id, entry));
    }
}
