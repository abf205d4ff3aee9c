// Stand-in for Minecraft's AbstractBlock (class_4970), written for this project from the mod's calls.
package net.minecraft;

public abstract class class_4970 {
    protected final class_2251 settings;

    protected class_4970(class_2251 settings) {
        this.settings = settings;
    }

    protected boolean method_9558(class_2680 state, class_4538 world, class_2338 pos) { return true; }

    protected class_2680 method_9559(class_2680 state, class_2350 direction, class_2680 neighborState,
                                     class_1936 world, class_2338 pos, class_2338 neighborPos) {
        return state;
    }

    protected class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        return class_265.field_full;
    }

    protected class_265 method_9549(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        return method_9530(state, world, pos, context);
    }

    protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
        return class_1269.field_5811;
    }

    /** Called when the block at pos is replaced: removes its block entity. */
    protected void method_9536(class_2680 state, class_1937 world, class_2338 pos, class_2680 newState, boolean moved) {
        // Skips the game's check that the old state has a block entity, so the removal call goes
        // out for any change of block.
        if (state.method_26204() != newState.method_26204()) {
            world.method_8544(pos);
        }
    }

    public static class class_2251 {
        float hardness;
        class_2498 soundGroup = class_2498.field_11544;
        boolean opaque = true;

        public static class_2251 method_9637() { return new class_2251(); }

        /**
         * Sets hardness only; the game's strength(float) also sets blast resistance to the same
         * value.
         */
        public class_2251 method_9632(float strength) {
            this.hardness = strength;
            return this;
        }

        public class_2251 method_9626(class_2498 soundGroup) {
            this.soundGroup = soundGroup;
            return this;
        }

        public class_2251 method_22488() {
            this.opaque = false;
            return this;
        }
    }
}
