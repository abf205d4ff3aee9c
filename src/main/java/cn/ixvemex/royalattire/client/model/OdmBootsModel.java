/*
 * Builds a class_572 model over class_1309 in which only the two legs carry boxes, while hat,
 * head, body and arms stay empty builders at their usual offsets. getTexturedModelData gives each
 * leg three same-sized boxes that differ in their method_32101 pair and their class_5605 value.
 * The result uses this class's 64 by 64 texture constants.
 */
package cn.ixvemex.royalattire.client.model;

import net.minecraft.class_1309;
import net.minecraft.class_5603;
import net.minecraft.class_5605;
import net.minecraft.class_5606;
import net.minecraft.class_5607;
import net.minecraft.class_5609;
import net.minecraft.class_5610;
import net.minecraft.class_572;
import net.minecraft.class_630;

public class OdmBootsModel extends class_572<class_1309> {
    /**
     * getTexturedModelData passes both constants as the texture size. Every method_32101 pair
     * below, (0,16), (0,48) and (0,32), uses coordinates under 64.
     */
    public static final int TEXTURE_WIDTH = 64;
    public static final int TEXTURE_HEIGHT = 64;

    public OdmBootsModel(class_630 root) {
        super(root);
    }

    public static class_5607 getTexturedModelData() {
        class_5609 data = new class_5609();
        class_5610 root = data.method_32111();

        root.method_32117("hat", class_5606.method_32108(), class_5603.field_27701);
        root.method_32117("head", class_5606.method_32108(), class_5603.method_32090(0, 0, 0));
        root.method_32117("body", class_5606.method_32108(), class_5603.method_32090(0, 0, 0));
        root.method_32117("right_arm", class_5606.method_32108(), class_5603.method_32090(-5, 2, 0));
        root.method_32117("left_arm", class_5606.method_32108(), class_5603.method_32090(5, 2, 0));

        // Each box is 4 by 12 by 4 from the same origin. Before each box, a method_32101 call
        // selects (0,16), (0,48) or (0,32). The boxes then take class_5605 values of 0.25, 0.35
        // and 0.4 in that order, so the three differ only in those two settings.
        root.method_32117(
                "right_leg",
                class_5606.method_32108()
                        .method_32101(0, 16)
                        .method_32098(-2.1F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F, new class_5605(0.25F))
                        .method_32101(0, 48)
                        .method_32098(-2.1F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F, new class_5605(0.35F))
                        .method_32101(0, 32)
                        .method_32098(-2.1F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F, new class_5605(0.4F)),
                class_5603.method_32090(-1.9F, 12.0F, 0.0F)
        );
        // The left leg adds method_32096() before its boxes and starts them at x -1.9 instead of
        // -2.1. Adding pivot x to box x gives 1.9 - 1.9 = 0.0 here and -1.9 - 2.1 = -4.0 for the
        // right leg. With width 4, the right leg spans -4 to 0 and the left spans 0 to 4, meeting
        // at x = 0.
        root.method_32117(
                "left_leg",
                class_5606.method_32108().method_32096()
                        .method_32101(0, 16)
                        .method_32098(-1.9F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F, new class_5605(0.25F))
                        .method_32101(0, 48)
                        .method_32098(-1.9F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F, new class_5605(0.35F))
                        .method_32101(0, 32)
                        .method_32098(-1.9F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F, new class_5605(0.4F)),
                class_5603.method_32090(1.9F, 12.0F, 0.0F)
        );
        return class_5607.method_32110(data, TEXTURE_WIDTH, TEXTURE_HEIGHT);
    }
}
