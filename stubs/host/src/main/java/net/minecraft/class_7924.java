// Stand-in for Minecraft's RegistryKeys (class_7924), written for this project from the mod's calls.
package net.minecraft;

public final class class_7924 {
    public static final class_5321<class_2378<class_8110>> field_42534 = class_5321.method_29180(class_2960.method_60656("damage_type"));

    private class_7924() {}
}
