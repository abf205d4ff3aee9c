// Stand-in for Minecraft's NbtCompound (class_2487), written for this project from the mod's calls.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class class_2487 {
    /**
     * Keys iterate in insertion order here; the game's compound keeps an unordered hash map.
     */
    private final Map<String, Object> values = new LinkedHashMap<>();

    public boolean method_10545(String key) { return values.containsKey(key); }

    public void method_10551(String key) { values.remove(key); }

    public Set<String> method_10541() { return values.keySet(); }

    public void method_10556(String key, boolean value) { values.put(key, value); }

    public boolean method_10577(String key) {
        Object v = values.get(key);
        return v instanceof Boolean b ? b : v instanceof Number n && n.intValue() != 0;
    }

    public void method_10569(String key, int value) { values.put(key, value); }

    public int method_10550(String key) {
        // A value stored by method_10556 reads as 0 here, since Boolean is not a Number; the game
        // stores booleans as bytes, so true would read as 1.
        return values.get(key) instanceof Number n ? n.intValue() : 0;
    }

    public void method_10544(String key, long value) { values.put(key, value); }

    public long method_10537(String key) {
        return values.get(key) instanceof Number n ? n.longValue() : 0L;
    }

    public void method_10548(String key, float value) { values.put(key, value); }

    public float method_10583(String key) {
        return values.get(key) instanceof Number n ? n.floatValue() : 0f;
    }

    public void method_10582(String key, String value) { values.put(key, value); }

    public String method_10558(String key) {
        return values.get(key) instanceof String s ? s : "";
    }

    public void method_10566(String key, class_2487 value) { values.put(key, value); }

    public class_2487 method_10562(String key) {
        return values.get(key) instanceof class_2487 c ? c : new class_2487();
    }

    public class_2487 method_10553() {
        class_2487 copy = new class_2487();
        values.forEach((k, v) -> copy.values.put(k, v instanceof class_2487 c ? c.method_10553() : v));
        return copy;
    }

    @Override public boolean equals(Object o) { return o instanceof class_2487 c && c.values.equals(values); }

    @Override public int hashCode() { return values.hashCode(); }

    @Override public String toString() { return values.toString(); }
}
