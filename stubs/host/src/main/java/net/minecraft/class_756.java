// Stand-in for Minecraft's BuiltinModelItemRenderer (class_756), written for this project from the
// mod's calls: draws items whose model is built in code.
package net.minecraft;

public class class_756 {
    /**
     * Draws nothing; the game's renders built-in items such as shields and tridents.
     */
    public void method_3166(class_1799 stack, class_811 mode, class_4587 matrices, class_4597 vertexConsumers, int light, int overlay) {
    }
}
