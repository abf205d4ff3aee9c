// Stand-in for Minecraft's Block (class_2248), written for this project from the mod's calls.
package net.minecraft;

public class class_2248 extends class_4970 implements class_1935 {
    private final class_2689<class_2248, class_2680> stateManager;
    private class_2680 defaultState;

    public class_2248(class_4970.class_2251 settings) {
        super(settings);
        class_2689.class_2690<class_2248, class_2680> builder = new class_2689.class_2690<>(this);
        method_9515(builder);
        this.stateManager = builder.method_11668();
        this.defaultState = stateManager.method_11664();
    }

    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
    }

    public class_2689<class_2248, class_2680> method_9595() { return stateManager; }

    public final class_2680 method_9564() { return defaultState; }

    protected final void method_9590(class_2680 state) { this.defaultState = state; }

    public class_2680 method_9605(class_1750 ctx) { return method_9564(); }

    public class_1799 method_9574(class_4538 world, class_2338 pos, class_2680 state) {
        return new class_1799(this);
    }

    public class_2498 method_9573(class_2680 state) { return settings.soundGroup; }

    /** Called after the block was placed by an item. */
    public void method_9567(class_1937 world, class_2338 pos, class_2680 state, class_1309 placer, class_1799 stack) {
    }

    /** The item form: the item registered under the same id, or air. */
    @Override public class_1792 method_8389() {
        // Looked up by matching id here, while Minecraft returns the item registered as this
        // block's item.
        return class_7923.field_41178.method_10223(class_7923.field_41175.method_10221(this));
    }

    /** A box in sixteenths of a block. */
    public static class_265 method_9541(double x1, double y1, double z1, double x2, double y2, double z2) {
        return class_265.method_1081(x1 / 16, y1 / 16, z1 / 16, x2 / 16, y2 / 16, z2 / 16);
    }

    /** Drops the stack as an item entity at the block's centre. */
    public static void method_9577(class_1937 world, class_2338 pos, class_1799 stack) {
        // Drops at the exact centre with no random offset and ignores the doTileDrops rule, unlike
        // Minecraft.
        if (!world.field_9236 && !stack.method_7960()) {
            world.method_8649(new class_1542(world, pos.method_10263() + 0.5, pos.method_10264() + 0.5,
                pos.method_10260() + 0.5, stack));
        }
    }

    @Override public String toString() { return "Block{" + class_7923.field_41175.method_10221(this) + "}"; }
}
