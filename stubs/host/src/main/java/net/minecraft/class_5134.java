// Stand-in for Minecraft's EntityAttributes (class_5134), written for this project from the mod's calls.
package net.minecraft;

public final class class_5134 {
    public static final class_6880<class_1320> field_23724 = class_6880.method_40223(new class_1320("armor"));
    public static final class_6880<class_1320> field_23725 = class_6880.method_40223(new class_1320("armor_toughness"));

    private class_5134() {}
}
