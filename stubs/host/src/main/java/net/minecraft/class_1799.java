// Stand-in for Minecraft's ItemStack (class_1799), written for this project from the mod's calls.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799((class_1935) null, 0);

    private final class_1792 item;
    private int count;
    private int damage;
    /** Components set on this stack; a null value marks a default that was removed. */
    private final Map<class_9331<?>, Object> components = new HashMap<>();

    public class_1799(class_1935 item) {
        this(item, 1);
    }

    public class_1799(class_1935 item, int count) {
        this.item = item == null ? null : item.method_8389();
        this.count = count;
    }

    public class_1792 method_7909() { return method_7960() ? class_1802.field_8162 : item; }

    public boolean method_7960() {
        return this == field_8037 || item == null || item == class_1802.field_8162 || count <= 0;
    }

    public boolean method_31574(class_1792 other) { return method_7909() == other; }

    public int method_7947() { return method_7960() ? 0 : count; }

    public void method_7939(int count) { this.count = count; }

    public void method_7933(int amount) { method_7939(count + amount); }

    public void method_7934(int amount) { method_7933(-amount); }

    public int method_7914() { return method_7960() ? 64 : item.settings.maxCount; }

    /**
     * Any damageable item is unstackable here; Minecraft still stacks damageable items that are
     * undamaged.
     */
    public boolean method_7946() { return method_7914() > 1 && !method_7963(); }

    public int method_7936() { return method_7960() ? 0 : item.settings.maxDamage; }

    public boolean method_7963() { return method_7936() > 0 && method_57824(class_9334.field_49630) == null; }

    public int method_7919() { return damage; }

    public void method_7974(int damage) { this.damage = Math.max(0, Math.min(damage, method_7936())); }

    /** Wears the stack by amount; it breaks (empties) past its durability. */
    public void method_7970(int amount, class_1309 entity, class_1304 slot) {
        // No Unbreaking roll, break sound or break callback, unlike Minecraft.
        if (!method_7963() || entity instanceof class_1657 p && p.method_7337()) return;
        method_7974(damage + amount);
        if (damage >= method_7936()) method_7934(1);
    }

    public boolean method_7986() { return method_7963() && damage > 0; }

    public class_2561 method_7964() {
        // No custom-name component is consulted, unlike Minecraft, where a custom name takes
        // precedence.
        return method_7960() ? class_2561.method_43471("block.minecraft.air") : item.method_7864(this);
    }

    @SuppressWarnings("unchecked")
    public <T> T method_57824(class_9331<? extends T> type) {
        if (components.containsKey(type)) return (T) components.get(type);
        return method_7960() ? null : (T) item.settings.components.get(type);
    }

    public <T> T method_57825(class_9331<? extends T> type, T fallback) {
        T value = method_57824(type);
        return value != null ? value : fallback;
    }

    public boolean method_57826(class_9331<?> type) { return method_57824(type) != null; }

    @SuppressWarnings("unchecked")
    public <T> T method_57379(class_9331<? super T> type, T value) {
        Object old = method_57824((class_9331<Object>) type);
        components.put(type, value);
        return (T) old;
    }

    @SuppressWarnings("unchecked")
    public <T> T method_57381(class_9331<? extends T> type) {
        T old = method_57824(type);
        components.put(type, null);
        return old;
    }

    public class_1799 method_7972() {
        if (method_7960()) return field_8037;
        class_1799 copy = new class_1799(item, count);
        copy.damage = damage;
        copy.components.putAll(components);
        return copy;
    }

    public class_1799 method_46651(int count) {
        class_1799 copy = method_7972();
        if (!copy.method_7960()) copy.method_7939(count);
        return copy;
    }

    public class_1799 method_7971(int amount) {
        int n = Math.min(amount, method_7947());
        class_1799 split = method_46651(n);
        method_7934(n);
        return split;
    }

    /** Same item and same components (so the two may stack). */
    public static boolean method_31577(class_1799 a, class_1799 b) {
        if (a.method_7909() != b.method_7909()) return false;
        if (a.method_7960() && b.method_7960()) return true;
        return a.damage == b.damage && effective(a).equals(effective(b));
    }

    public static boolean method_7973(class_1799 a, class_1799 b) {
        return a == b || a.method_7947() == b.method_7947() && method_31577(a, b);
    }

    private static Map<class_9331<?>, Object> effective(class_1799 s) {
        Map<class_9331<?>, Object> m = new HashMap<>(s.item.settings.components);
        s.components.forEach((k, v) -> { if (v == null) m.remove(k); else m.put(k, v); });
        return m;
    }

    @Override public String toString() {
        // Appends any set components, unlike Minecraft's plain count-and-item form.
        return method_7947() + " " + method_7909() + (components.isEmpty() ? "" : " " + components);
    }

}
