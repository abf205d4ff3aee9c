// Stand-in for Minecraft's Registries (class_7923), written for this project from the mod's calls.
package net.minecraft;

public final class class_7923 {
    public static final class_2378<class_1792> field_41178 = new class_2370<>("item", "air");
    public static final class_2378<class_2248> field_41175 = new class_2370<>("block", "air");
    /**
     * This is given no default entry, while the game's entity-type registry defaults to pig.
     */
    public static final class_2378<class_1299<?>> field_41177 = new class_2370<>("entity_type", null);
    public static final class_2378<class_2591<?>> field_41181 = new class_2370<>("block_entity_type", null);
    public static final class_2378<class_1741> field_48976 = new class_2370<>("armor_material", null);
    public static final class_2378<class_9331<?>> field_49658 = new class_2370<>("data_component_type", null);
    public static final class_2378<class_1761> field_44687 = new class_2370<>("item_group", null);
    public static final class_2378<class_3414> field_41172 = new class_2370<>("sound_event", null);

    private class_7923() {}
}
