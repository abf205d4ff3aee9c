// Stand-in for Minecraft's DamageSource (class_1282), written for this project from the mod's calls.
package net.minecraft;

public class class_1282 {
    private final class_6880<class_8110> type;
    private final class_5321<class_8110> key;
    private final class_1297 source;
    private final class_1297 attacker;

    public class_1282(class_6880<class_8110> type, class_5321<class_8110> key, class_1297 source, class_1297 attacker) {
        this.type = type;
        this.key = key;
        this.source = source;
        this.attacker = attacker;
    }

    public class_6880<class_8110> method_48793() { return type; }

    /**
     * Compares the key given to the constructor, which need not be the key of type. Minecraft
     * checks the type entry's own key.
     */
    public boolean method_49708(class_5321<class_8110> key) { return this.key.equals(key); }

    /** The entity that dealt the damage directly. */
    public class_1297 method_5526() { return source; }

    /** The entity credited with the damage. */
    public class_1297 method_5529() { return attacker; }

    public String method_5525() { return type.comp_349().comp_1242(); }
}
