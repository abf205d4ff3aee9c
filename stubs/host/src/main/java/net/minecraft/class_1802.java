// Stand-in for Minecraft's Items (class_1802), written for this project: the vanilla items the
// mod names, registered under their vanilla ids.
package net.minecraft;

public final class class_1802 {
    public static final class_1792 field_8162 = register("air");
    public static final class_1792 field_8620 = register("iron_ingot");
    public static final class_1792 field_8745 = register("leather");
    public static final class_1792 field_8276 = register("string");
    public static final class_1792 field_19044 = register("white_wool");
    public static final class_1792 field_19048 = register("yellow_wool");
    public static final class_1792 field_19058 = register("red_wool");
    public static final class_1792 field_19059 = register("black_wool");
    public static final class_1792 field_8577 = register("leather_chestplate");
    public static final class_1792 field_8054 = register("gunpowder");
    public static final class_1792 field_27022 = register("copper_ingot");
    public static final class_1792 field_8713 = register("coal");
    public static final class_1792 field_8141 = register("glass_pane");
    public static final class_1792 field_8675 = register("iron_nugget");

    /**
     * Every item here is a plain item with default settings, while Minecraft builds several of
     * these, such as leather_chestplate, with their own settings (it stacks only to one).
     */
    private static class_1792 register(String id) {
        return class_2378.method_10230(class_7923.field_41178, class_2960.method_60656(id),
            new class_1792(new class_1792.class_1793()));
    }

    private class_1802() {}
}
