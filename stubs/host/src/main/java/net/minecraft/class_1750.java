// Stand-in for Minecraft's ItemPlacementContext (class_1750), written for this project from the mod's calls.
package net.minecraft;

public class class_1750 extends class_1838 {
    public class_1750(class_1838 context) {
        super(context.method_8045(), context.method_8036(), context.method_20287(), context.method_8041(),
            new class_3965(context.method_17698(), context.method_8038(), context.method_8037(), false));
    }

    /** Where the block goes: the clicked block if it can be replaced, else the one beside the face. */
    public class_2338 method_8037() {
        class_2338 clicked = super.method_8037();
        // Only air counts as replaceable here, whereas Minecraft asks the block state.
        return method_8045().method_8320(clicked).method_26215() ? clicked : clicked.method_10093(method_8038());
    }

    public boolean method_7716() {
        return method_8045().method_8320(method_8037()).method_26215();
    }
}
