// Stand-in for Minecraft's BipedEntityModel (class_572), written for this project from the mod's
// calls: the seven biped parts taken from the root by name, posed and drawn.
package net.minecraft;

public class class_572<T extends class_1309> extends class_583<T> {
    public final class_630 field_3398, field_3394, field_3391, field_3401, field_27433, field_3392, field_3397;

    public class_572(class_630 root) {
        field_3398 = root.method_32086("head");
        field_3394 = root.method_32086("hat");
        field_3391 = root.method_32086("body");
        field_3401 = root.method_32086("right_arm");
        field_27433 = root.method_32086("left_arm");
        field_3392 = root.method_32086("right_leg");
        field_3397 = root.method_32086("left_leg");
    }

    /** The biped's parts (head 8, body 8x12x4, limbs 4x12x4 pixels), grown by the dilation. */
    public static class_5609 method_32011(class_5605 dilation, float pivotOffsetY) {
        class_5609 data = new class_5609();
        class_5610 root = data.method_32111();
        float y = pivotOffsetY;
        root.method_32117("head", class_5606.method_32108().method_32098(-4, -8, -4, 8, 8, 8, dilation), class_5603.method_32090(0, y, 0));
        // Empty here; the game's hat holds the head's cuboid grown by a further half pixel.
        root.method_32117("hat", class_5606.method_32108(), class_5603.method_32090(0, y, 0));
        root.method_32117("body", class_5606.method_32108().method_32098(-4, 0, -2, 8, 12, 4, dilation), class_5603.method_32090(0, y, 0));
        root.method_32117("right_arm", class_5606.method_32108().method_32098(-3, -2, -2, 4, 12, 4, dilation), class_5603.method_32090(-5, 2 + y, 0));
        root.method_32117("left_arm", class_5606.method_32108().method_32098(-1, -2, -2, 4, 12, 4, dilation), class_5603.method_32090(5, 2 + y, 0));
        root.method_32117("right_leg", class_5606.method_32108().method_32098(-2, 0, -2, 4, 12, 4, dilation), class_5603.method_32090(-1.9f, 12 + y, 0));
        root.method_32117("left_leg", class_5606.method_32108().method_32098(-2, 0, -2, 4, 12, 4, dilation), class_5603.method_32090(1.9f, 12 + y, 0));
        return data;
    }

    /** Copies this model's pose onto another biped model. */
    /** Poses the head from the look angles and lets the arms hang. */
    public void method_17087(T entity, float limbAngle, float limbDistance, float animationProgress, float headYaw, float headPitch) {
        // Only the head turns and the arms reset here; the game's also swings arms and legs by
        // limbAngle and limbDistance and poses sneaking, riding and held items.
        field_3398.field_3675 = headYaw * (float) (Math.PI / 180);
        field_3398.field_3654 = headPitch * (float) (Math.PI / 180);
        for (class_630 arm : new class_630[] {field_3401, field_27433}) {
            arm.field_3654 = 0;
            arm.field_3675 = 0;
            arm.field_3674 = 0;
        }
    }

    /**
     * Copies only the seven parts' transforms; the game's also carries over arm poses, sneaking
     * and the base model's state.
     */
    public void method_2818(class_572<?> target) {
        target.field_3398.method_17138(field_3398);
        target.field_3394.method_17138(field_3394);
        target.field_3391.method_17138(field_3391);
        target.field_3401.method_17138(field_3401);
        target.field_27433.method_17138(field_27433);
        target.field_3392.method_17138(field_3392);
        target.field_3397.method_17138(field_3397);
    }

    public final void method_60879(class_4587 matrices, class_4588 vertices, int light, int overlay) {
        method_2828(matrices, vertices, light, overlay, -1);
    }

    public void method_2828(class_4587 matrices, class_4588 vertices, int light, int overlay, int color) {
        for (class_630 part : new class_630[] {field_3398, field_3394, field_3391, field_3401, field_27433, field_3392, field_3397}) {
            part.method_22699(matrices, vertices, light, overlay, color);
        }
    }
}
