// Stand-in for Minecraft's PlayerEntityRenderer (class_1007), written for this project from the
// mod's calls: the player model with its armour, and each arm alone for the first-person view.
package net.minecraft;

public class class_1007 extends class_922<class_742, class_591<class_742>> {
    /**
     * The slim argument is ignored and every player gets this one wide skin. Minecraft builds the
     * slim-armed model when slim is true and draws each player's own skin.
     */
    private static final class_2960 SKIN = class_2960.method_60656("textures/entity/player/wide/steve.png");

    public class_1007(class_5617.class_5618 context, boolean slim) {
        super(context, new class_591<>(class_5607.method_32110(class_572.method_32011(new class_5605(0), 0), 64, 64).method_32109()));
        method_4046(new class_970<>(this));
    }

    @Override public class_2960 method_3931(class_742 player) { return SKIN; }

    public void method_4220(class_4587 matrices, class_4597 vertexConsumers, int light, class_742 player) {
        renderArm(matrices, vertexConsumers, light, field_4737.field_3401);
    }

    public void method_4221(class_4587 matrices, class_4597 vertexConsumers, int light, class_742 player) {
        renderArm(matrices, vertexConsumers, light, field_4737.field_27433);
    }

    private void renderArm(class_4587 matrices, class_4597 vertexConsumers, int light, class_630 arm) {
        arm.field_3654 = arm.field_3675 = arm.field_3674 = 0;
        arm.method_22698(matrices, vertexConsumers.getBuffer(class_1921.method_23578(SKIN)), light, class_4608.field_21444);
    }
}
