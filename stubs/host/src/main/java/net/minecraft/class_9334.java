// Stand-in for Minecraft's DataComponentTypes (class_9334), written for this project from the mod's calls.
package net.minecraft;

public final class class_9334 {
    /**
     * Both types are built with no codec or packet codec here, so their getters return null,
     * unlike the game's.
     */
    public static final class_9331<class_9279> field_49628 = register("custom_data", class_9331.<class_9279>method_57873().method_57880());
    public static final class_9331<class_9300> field_49630 = register("unbreakable", class_9331.<class_9300>method_57873().method_57880());

    private static <T> class_9331<T> register(String id, class_9331<T> type) {
        return class_2378.method_10230(class_7923.field_49658, class_2960.method_60656(id), type);
    }

    private class_9334() {}
}
