// Stand-in for Minecraft's DrawContext (class_332), written for this project from the mod's calls:
// GUI drawing in scaled pixels, as coloured quads into the frame's buffers.
package net.minecraft;

import org.joml.Matrix4f;

public class class_332 {
    private final class_310 client;
    private final class_4587 matrices = new class_4587();
    private final class_4597.class_4598 vertexConsumers;

    public class_332(class_310 client, class_4597.class_4598 vertexConsumers) {
        this.client = client;
        this.vertexConsumers = vertexConsumers;
    }

    public int method_51421() { return client.method_22683().method_4486(); }

    public int method_51443() { return client.method_22683().method_4502(); }

    public class_4587 method_51448() { return matrices; }

    public class_4597.class_4598 method_51450() { return vertexConsumers; }

    /**
     * Corners are taken as given; Minecraft swaps them so the smaller coordinate comes first.
     */
    public void method_25294(int x1, int y1, int x2, int y2, int color) { method_25296(x1, y1, x2, y2, color, color); }

    /** Fills the rectangle, top colour to bottom colour. */
    public void method_25296(int x1, int y1, int x2, int y2, int colorStart, int colorEnd) {
        Matrix4f m = matrices.method_23760().method_23761();
        class_4588 v = vertexConsumers.getBuffer(class_1921.method_51784());
        v.method_22918(m, x1, y1, 0).method_39415(colorStart);
        v.method_22918(m, x1, y2, 0).method_39415(colorEnd);
        v.method_22918(m, x2, y2, 0).method_39415(colorEnd);
        v.method_22918(m, x2, y1, 0).method_39415(colorStart);
    }

    /** A GUI sprite, drawn as a textured quad. */
    public void method_52706(class_2960 sprite, int x, int y, int width, int height) {
        Matrix4f m = matrices.method_23760().method_23761();
        // Only position and white colour, no texture coordinates; Minecraft maps the sprite from
        // its atlas.
        class_4588 v = vertexConsumers.getBuffer(class_1921.method_23578(sprite));
        v.method_22918(m, x, y, 0).method_39415(-1);
        v.method_22918(m, x, y + height, 0).method_39415(-1);
        v.method_22918(m, x + width, y + height, 0).method_39415(-1);
        v.method_22918(m, x + width, y, 0).method_39415(-1);
    }

    public void method_51452() { vertexConsumers.method_22993(); }
}
