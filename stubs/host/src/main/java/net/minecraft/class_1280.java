// Stand-in for Minecraft's DamageUtil (class_1280), written for this project from the mod's calls.
package net.minecraft;

public final class class_1280 {
    private class_1280() {}

    /** Damage left after armour: the game's armour and toughness formula. */
    public static float method_5496(class_1309 target, float damage, class_1282 source, float armor, float toughness) {
        float f = 2.0f + toughness / 4.0f;
        float g = class_3532.method_15363(armor - damage / f, armor * 0.2f, 20.0f);
        return damage * (1.0f - g / 25.0f);
    }
}
