// Stand-in for Minecraft's LivingEntity (class_1309), written for this project from the mod's calls.
package net.minecraft;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

public abstract class class_1309 extends class_1297 {
    private final Map<class_1304, class_1799> equipment = new EnumMap<>(class_1304.class);
    private final Map<class_6880<class_1291>, class_1293> effects = new HashMap<>();
    private float health = 20.0f;
    private class_1282 lastDamageSource;
    public final class_8080 field_42108 = new class_8080();

    protected class_1309(class_1299<? extends class_1309> type, class_1937 world) {
        super(type, world);
    }

    public class_1799 method_6118(class_1304 slot) { return equipment.getOrDefault(slot, class_1799.field_8037); }

    public void method_5673(class_1304 slot, class_1799 stack) { equipment.put(slot, stack); }

    public class_1799 method_5998(class_1268 hand) {
        return method_6118(hand == class_1268.field_5808 ? class_1304.field_6173 : class_1304.field_6171);
    }

    public void method_6122(class_1268 hand, class_1799 stack) {
        method_5673(hand == class_1268.field_5808 ? class_1304.field_6173 : class_1304.field_6171, stack);
    }

    public boolean method_6115() { return false; }

    public class_1799 method_6047() { return method_5998(class_1268.field_5808); }

    public class_1799 method_6079() { return method_5998(class_1268.field_5810); }

    public float method_6032() { return health; }

    public void method_6033(float health) { this.health = Math.max(0, Math.min(health, method_6063())); }

    /**
     * Fixed at 20 rather than read from the max health attribute.
     */
    public float method_6063() { return 20.0f; }

    @Override public boolean method_5805() { return !method_31481() && health > 0; }

    @Override public boolean method_5863() { return method_5805(); }

    public class_1282 method_6081() { return lastDamageSource; }

    /** Armour points of the worn armour. */
    public int method_6096() { return (int) method_45325(class_5134.field_23724); }

    /**
     * No base values or modifiers apply. Any attribute other than toughness gives the armour
     * points of the worn armour.
     */
    public double method_45325(class_6880<class_1320> attribute) {
        double sum = 0;
        for (class_1304 slot : class_1304.values()) {
            if (slot.method_46643() && method_6118(slot).method_7909() instanceof class_1738 armor) {
                sum += attribute == class_5134.field_23725 ? armor.method_26353() : armor.method_7687();
            }
        }
        return sum;
    }

    /**
     * Always true, and it replaces any instance of the same effect without merging durations or
     * amplifiers.
     */
    public boolean method_6092(class_1293 effect) {
        effects.put(effect.method_5579(), effect);
        return true;
    }

    public boolean method_6059(class_6880<class_1291> effect) { return effects.containsKey(effect); }

    public class_1293 method_6112(class_6880<class_1291> effect) { return effects.get(effect); }

    /** Takes damage, less what the worn armour stops (not for types in minecraft:bypasses_armor). */
    @Override public boolean method_5643(class_1282 source, float amount) {
        // No invulnerability ticks, Resistance or protection enchantments apply. Only the armour
        // formula lowers the damage.
        if (!method_5805()) return false;
        lastDamageSource = source;
        float dealt = class_8110.bypassesArmor().stream().anyMatch(source::method_49708) ? amount : class_1280.method_5496(this, amount, source, method_6096(), (float) method_45325(class_5134.field_23725));
        method_6033(health - dealt);
        return true;
    }

    /** Landing after a fall: damage for the blocks past the third. */
    public boolean method_5747(float fallDistance, float damageMultiplier, class_1282 source) {
        int damage = (int) Math.ceil((fallDistance - 3.0f) * damageMultiplier);
        if (damage <= 0) return false;
        method_5643(source, damage);
        return true;
    }

    @Override public void method_5773() {
        super.method_5773();
        effects.values().removeIf(e -> e.tick() <= 0);
    }
}
