// Stand-in for Minecraft's DamageSources (class_8109), written for this project from the mod's calls.
package net.minecraft;

import java.util.Map;

public class class_8109 {
    private final Map<class_5321<class_8110>, class_8110> types;

    class_8109(Map<class_5321<class_8110>, class_8110> types) {
        this.types = types;
    }

    private class_6880<class_8110> entry(class_5321<class_8110> key) {
        class_8110 type = types.get(key);
        if (type == null) throw new IllegalStateException("Missing key in " + class_7924.field_42534 + ": " + key);
        return class_6880.method_40223(type);
    }

    /** create(key, source, attacker): the source is what hit, the attacker who is credited. */
    public class_1282 method_48797(class_5321<class_8110> key, class_1297 source, class_1297 attacker) {
        return new class_1282(entry(key), key, source, attacker);
    }

    /**
     * This stub builds a new source on each call, while the game builds its generic and fall
     * sources once and returns the same object each time.
     */
    public class_1282 method_48830() {
        class_5321<class_8110> key = class_5321.method_29179(class_7924.field_42534, class_2960.method_60656("generic"));
        return new class_1282(entry(key), key, null, null);
    }

    public class_1282 method_48827() {
        class_5321<class_8110> key = class_5321.method_29179(class_7924.field_42534, class_2960.method_60656("fall"));
        return new class_1282(entry(key), key, null, null);
    }
}
