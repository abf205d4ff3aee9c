// Stand-in for Minecraft's SimpleRegistry (class_2370), written for this project: the registry
// that the stand-in's registries use. A default id makes unknown lookups return that entry.
package net.minecraft;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class class_2370<T> implements class_2378<T> {
    private final class_5321<? extends class_2378<T>> key;
    private final class_2960 defaultId;
    private final Map<class_2960, T> byId = new LinkedHashMap<>();
    private final Map<T, class_6880.class_6883<T>> entries = new java.util.IdentityHashMap<>();

    public class_2370(String name, String defaultId) {
        this.key = class_5321.method_29180(class_2960.method_60656(name));
        this.defaultId = defaultId == null ? null : class_2960.method_60656(defaultId);
    }

    @Override public class_5321<? extends class_2378<T>> method_30517() { return key; }

    /**
     * Never frozen and checks only ids, so a value added under a second id is accepted; Minecraft
     * refuses both once frozen or duplicated.
     */
    @Override public <V extends T> V add(class_5321<T> entryKey, V value) {
        class_2960 id = entryKey.method_29177();
        if (byId.containsKey(id)) {
            throw new IllegalStateException("Duplicate registration of " + id + " in " + key.method_29177());
        }
        byId.put(id, value);
        entries.put(value, new class_6880.class_6883<>(entryKey, value));
        return value;
    }

    @Override public class_2960 method_10221(T value) {
        class_6880.class_6883<T> e = entries.get(value);
        return e != null ? e.method_40237().method_29177() : defaultId;
    }

    @Override public T method_10223(class_2960 id) {
        T v = id == null ? null : byId.get(id);
        return v != null || defaultId == null ? v : byId.get(defaultId);
    }

    @Override public class_6880.class_6883<T> method_47983(T value) { return entries.get(value); }

    @Override public boolean method_10250(class_2960 id) { return byId.containsKey(id); }

    @Override public Set<class_2960> method_10235() { return byId.keySet(); }

    @Override public Iterator<T> iterator() { return byId.values().iterator(); }
}
