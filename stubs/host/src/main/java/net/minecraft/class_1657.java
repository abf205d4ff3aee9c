// Stand-in for Minecraft's PlayerEntity (class_1657), written for this project from the mod's calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_1657 extends class_1309 {
    private final class_1661 inventory = new class_1661(this);
    public final class_1723 field_7498 = new class_1723(inventory);
    public class_1703 field_7512 = field_7498;
    private final class_1656 abilities = new class_1656();
    private final class_1796 cooldowns = new class_1796(this);
    private final String name;
    public int field_7520;
    /** Stand-in's own: messages shown to the player (chat or above the hotbar). */
    public final List<class_2561> messages = new ArrayList<>();

    protected class_1657(class_1937 world, String name) {
        super(class_1299.field_6097, world);
        this.name = name;
        this.uuid = java.util.UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    @Override public class_2561 method_5477() { return class_2561.method_43470(name); }

    public class_1661 method_31548() { return inventory; }

    public class_1656 method_31549() { return abilities; }

    public class_1796 method_7357() { return cooldowns; }

    public boolean method_7337() { return abilities.field_7477; }

    /**
     * Always gives the same arm, where Minecraft's follows the player's setting.
     */
    public class_1306 method_6068() { return class_1306.field_6183; }

    public boolean method_31550() { return false; }

    @Override public class_1799 method_6118(class_1304 slot) {
        return switch (slot) {
            case field_6173 -> inventory.method_7391();
            case field_6171 -> inventory.field_7544.get(0);
            case field_6166, field_6172, field_6174, field_6169 -> inventory.field_7548.get(slot.method_5927());
            default -> class_1799.field_8037;
        };
    }

    @Override public void method_5673(class_1304 slot, class_1799 stack) {
        switch (slot) {
            case field_6173 -> inventory.field_7547.set(inventory.field_7545, stack);
            case field_6171 -> inventory.field_7544.set(0, stack);
            case field_6166, field_6172, field_6174, field_6169 -> inventory.field_7548.set(slot.method_5927(), stack);
            default -> { }
        }
    }

    /**
     * The overlay flag is ignored: every message lands in the same list, whereas Minecraft sends
     * it to the client as chat or action bar.
     */
    public void method_7353(class_2561 message, boolean overlay) { messages.add(message); }

    /** Drops the stack in front of the player as an item entity. */
    public class_1542 method_7328(class_1799 stack, boolean retainOwnership) {
        // retainOwnership is ignored, and no thrower, pickup delay or random spread is set, unlike
        // Minecraft, which also spawns the item from eye height.
        if (stack.method_7960()) return null;
        class_1542 item = new class_1542(method_37908(), method_23317(), method_23318() + 1.3, method_23321(), stack);
        item.method_18799(method_5720().method_1021(0.3));
        method_37908().method_8649(item);
        return item;
    }

    @Override public void method_5773() {
        super.method_5773();
        cooldowns.method_7903();
    }
}
