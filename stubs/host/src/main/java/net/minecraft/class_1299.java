// Stand-in for Minecraft's EntityType (class_1299), written for this project from the mod's calls.
package net.minecraft;

public class class_1299<T extends class_1297> {
    /** Player entities. */
    public static final class_1299<class_1657> field_6097 = new class_1299<>(null, class_1311.field_17715, 0.6f, 1.8f, "player");
    public static final class_1299<class_1542> field_6052 = new class_1299<>(class_1542::new, class_1311.field_17715, 0.25f, 0.25f, "item");

    private final class_4049<T> factory;
    private final class_1311 spawnGroup;
    private final float width;
    private final float height;
    private final String name;

    private class_1299(class_4049<T> factory, class_1311 spawnGroup, float width, float height, String name) {
        this.factory = factory;
        this.spawnGroup = spawnGroup;
        this.width = width;
        this.height = height;
        this.name = name;
    }

    /**
     * factory is null for field_6097, so this throws a NullPointerException for players.
     * Minecraft's player type has a factory that returns null.
     */
    public T method_5883(class_1937 world) { return factory.create(this, world); }

    public float method_17685() { return width; }

    public float method_17686() { return height; }

    public class_1311 method_5891() { return spawnGroup; }

    public String name() { return name; }

    @FunctionalInterface
    public interface class_4049<T extends class_1297> {
        T create(class_1299<T> type, class_1937 world);
    }

    public static class class_1300<T extends class_1297> {
        private final class_4049<T> factory;
        private final class_1311 spawnGroup;
        private float width = 0.6f;
        private float height = 1.8f;

        private class_1300(class_4049<T> factory, class_1311 spawnGroup) {
            this.factory = factory;
            this.spawnGroup = spawnGroup;
        }

        public static <T extends class_1297> class_1300<T> method_5903(class_4049<T> factory, class_1311 spawnGroup) {
            return new class_1300<>(factory, spawnGroup);
        }

        public class_1300<T> method_17687(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /** Tracking range in chunks. */
        public class_1300<T> method_27299(int range) { return this; }

        /** Tracking tick interval. */
        public class_1300<T> method_27300(int interval) { return this; }

        /** Not saved with the world. */
        public class_1300<T> method_5904() { return this; }

        /** Immune to fire. */
        public class_1300<T> method_19947() { return this; }

        /**
         * The tracking range, tick interval, no-save and fire-immune settings are not kept. The
         * type gets only the factory, spawn group, size and name.
         */
        public class_1299<T> method_5905(String name) {
            return new class_1299<>(factory, spawnGroup, width, height, name);
        }
    }
}
