/*
 * Adjusts arm model parts for players whose skin uses thin arms, and holds the shared sleeve and
 * thin-arm constants. CelebrationUniformArmorRenderer reads these constants to size and shift its
 * sleeves. hasThinArms is the gate for every thin-arm change. The two adjust methods write
 * directly into the given parts' fields, so they change those parts for whoever draws them next.
 */
package cn.ixvemex.royalattire.client.render;

import net.minecraft.class_1657;
import net.minecraft.class_630;
import net.minecraft.class_742;
import net.minecraft.class_8685;

public final class ArmorSkinModelAdjuster {
    public static final float THIN_ARM_X_SCALE = 0.86F;
    public static final float THIN_ARM_Z_SCALE = 1.03F;
    public static final float SLEEVE_X_SCALE = 1.31F;
    public static final float SLEEVE_Z_SCALE = 1.08F;
    public static final float SLEEVE_Y_SCALE = 0.92F;
    public static final float THIN_ARM_X_OFFSET = 0.25F;
    public static final float ARM_TOP_RAISE = 0.1F;
    private ArmorSkinModelAdjuster() {
    }
    /**
     * Only a class_742 carries skin data here, so any other class_1657 reports false. Thin arms
     * means the skin model returned by comp_1629 equals field_41122.
     */
    public static boolean hasThinArms(class_1657 player) {
        if (player instanceof class_742 clientPlayer) {
            return clientPlayer.method_52814().comp_1629()
                == class_8685.class_7920.field_41122;
        }
        return false;
    }
    /**
     * Does nothing unless hasThinArms is true. The caller's scaleFactor becomes the X scale, while
     * Z always takes THIN_ARM_Z_SCALE. offsetX moves the two arms in opposite directions along
     * field_3657, so they keep a mirrored gap.
     */
    public static void adjustArmorArmForSkinModel(
        class_1657 player,
        class_630 leftArm,
        class_630 rightArm,
        float scaleFactor,
        float offsetX
    ) {
        if (!hasThinArms(player)) {
            return;
        }
        leftArm.field_37938 = scaleFactor; // scaleX
        leftArm.field_37940 = THIN_ARM_Z_SCALE; // scaleZ
        rightArm.field_37938 = scaleFactor; // scaleX
        rightArm.field_37940 = THIN_ARM_Z_SCALE; // scaleZ
        leftArm.field_3657 -= offsetX;
        rightArm.field_3657 += offsetX;
    }
    /**
     * Unlike the thin-arm adjustment, this applies to every player and adds to field_3656 instead
     * of setting it, so calling it twice raises the arms twice.
     */
    public static void raiseArmTop(class_630 leftArm, class_630 rightArm) {
        leftArm.field_3656 += ARM_TOP_RAISE;
        rightArm.field_3656 += ARM_TOP_RAISE;
    }
}
