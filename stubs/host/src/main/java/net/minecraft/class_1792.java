// Stand-in for Minecraft's Item (class_1792), written for this project from the mod's calls.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class class_1792 implements class_1935 {
    final class_1793 settings;

    public class_1792(class_1793 settings) {
        this.settings = settings;
    }

    @Override public class_1792 method_8389() { return this; }

    public int method_7882() { return settings.maxCount; }

    public class_1799 method_7854() { return new class_1799(this); }

    /**
     * This stub always passes with the held stack, unlike Minecraft, where an item whose settings
     * carry a food component starts being eaten on use.
     */
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        return class_1271.method_22430(user.method_5998(hand));
    }

    public class_1269 method_7884(class_1838 context) { return class_1269.field_5811; }

    public void method_7888(class_1799 stack, class_1937 world, class_1297 entity, int slot, boolean selected) {
    }

    public void method_7851(class_1799 stack, class_9635 context, List<class_2561> tooltip, class_1836 type) {
    }

    public boolean method_7878(class_1799 stack, class_1799 ingredient) { return false; }

    public boolean method_7885(class_2680 state, class_1937 world, class_2338 pos, class_1657 miner) { return true; }

    public String method_7876() {
        class_2960 id = class_7923.field_41178.method_10221(this);
        return "item." + id.method_12836() + "." + id.method_12832().replace('/', '.');
    }

    public String method_7866(class_1799 stack) { return method_7876(); }

    public class_2561 method_7864(class_1799 stack) { return class_2561.method_43471(method_7866(stack)); }

    @Override public String toString() { return String.valueOf(class_7923.field_41178.method_10221(this)); }

    /** Item settings. */
    public static class class_1793 {
        int maxCount = 64;
        int maxDamage;
        class_1814 rarity = class_1814.field_8906;
        final Map<class_9331<?>, Object> components = new LinkedHashMap<>();

        public class_1793 method_7889(int maxCount) {
            this.maxCount = maxCount;
            return this;
        }

        public class_1793 method_7895(int maxDamage) {
            this.maxDamage = maxDamage;
            this.maxCount = 1;
            return this;
        }

        public class_1793 method_7894(class_1814 rarity) {
            this.rarity = rarity;
            return this;
        }

        public <T> class_1793 method_57349(class_9331<T> type, T value) {
            components.put(type, value);
            return this;
        }
    }

    /** What a tooltip may ask of the game (registries); the stand-in has nothing to add. */
    public interface class_9635 {
        class_9635 field_51353 = new class_9635() { };
    }
}
