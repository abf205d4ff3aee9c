/*
 * Builds the part tree for a hooded coat model and wraps it for rendering. It follows the bare
 * coat layout, with seven top-level names, capes under body and two covers per arm. The difference
 * is that the head carries two stacked boxes and there is no separate hood piece under body. The
 * constructor resolves cape_left and cape_right through body, so those names must match the ones
 * registered in getTexturedModelData.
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

public class RoyalCoatHoodedModel extends class_572<class_1309> {
   /**
    * These duplicate the 128 literals at the end of getTexturedModelData, and changing either one
    * does not update the other.
    */
   public static final int TEXTURE_WIDTH = 128;
   public static final int TEXTURE_HEIGHT = 128;
   public final class_630 cape_left;
   public final class_630 cape_right;

   public RoyalCoatHoodedModel(class_630 root) {
      super(root);
      // Both capes are children of body, so the lookup needs body first. Renaming a part in
      // getTexturedModelData means renaming it here too.
      this.cape_left = root.method_32086("body").method_32086("cape_left");
      this.cape_right = root.method_32086("body").method_32086("cape_right");
   }

   public static class_5607 getTexturedModelData() {
      class_5609 modelData = new class_5609();
      class_5610 root = modelData.method_32111();
      root.method_32117("hat", class_5606.method_32108(), class_5603.field_27701);
      // The head adds two boxes with identical numbers from texture offsets (67, 0) and (0, 34).
      // They differ only in the last argument, 0.35 against 0.
      root.method_32117(
         "head",
         class_5606.method_32108()
            .method_32101(67, 0)
            .method_32098(-5.0F, -9.5F, -5.0F, 10.0F, 10.0F, 10.0F, new class_5605(0.35F))
            .method_32101(0, 34)
            .method_32098(-5.0F, -9.5F, -5.0F, 10.0F, 10.0F, 10.0F, new class_5605(0.0F)),
         class_5603.method_32090(0.0F, 0.0F, 0.0F)
      );
      // Body repeats the stacked pair used on the head. Its boxes differ in the fifth value (8
      // against 9) and the last argument (0 against 0.36).
      class_5610 body = root.method_32117(
         "body",
         class_5606.method_32108()
            .method_32101(82, 34)
            .method_32098(-5.0F, -1.0F, -4.0F, 10.0F, 8.0F, 8.0F, new class_5605(0.0F))
            .method_32101(43, 34)
            .method_32098(-5.0F, -1.0F, -4.0F, 10.0F, 9.0F, 8.0F, new class_5605(0.36F)),
         class_5603.method_32090(0.0F, 0.0F, 0.0F)
      );
      // The texture offset here is (0, 74) where the bare coat used (24, 52), because the head
      // boxes take over texture space that the bare layout used differently. The shape and the 5
      // degree tilt (about 0.0873 radians) are unchanged.
      body.method_32117(
         "shoulder_cape",
         class_5606.method_32108().method_32101(0, 74).method_32098(-6.5F, -1.5F, -5.0F, 13.0F, 3.0F, 10.0F, new class_5605(0.0F)),
         class_5603.method_32091(0.0F, 0.5694F, 0.5489F, (float)Math.toRadians(5.0), 0.0F, 0.0F)
      );
      // The capes keep the bare coat's mirrored numbers: x offsets of 3.75 and -3.75 with turns of
      // -5 and +5 degrees.
      body.method_32117(
         "cape_left",
         class_5606.method_32108().method_32101(0, 0).method_32098(-5.0F, -11.5F, -3.0F, 8.0F, 23.0F, 7.1F, new class_5605(0.01F)),
         class_5603.method_32091(3.75F, 12.5F, -0.5F, 0.0F, 0.0F, (float)Math.toRadians(-5.0))
      );
      body.method_32117(
         "cape_right",
         class_5606.method_32108().method_32101(34, 0).method_32098(-3.0F, -11.5F, -3.0F, 8.0F, 23.0F, 7.0F, new class_5605(0.01F)),
         class_5603.method_32091(-3.75F, 12.5F, -0.5F, 0.0F, 0.0F, (float)Math.toRadians(5.0))
      );
      // The arms stay empty pivots at x -5 and x 5, and the covers below are placed relative to
      // them.
      class_5610 rightArm = root.method_32117(
         "right_arm", class_5606.method_32108(), class_5603.method_32090(-5.0F, 2.0F, 0.0F)
      );
      // These boxes have the same geometry as the bare coat's arm covers. Only the texture offsets
      // move, to row 57.
      rightArm.method_32117(
         "right_arm_cover",
         class_5606.method_32108().method_32101(0, 57).method_32098(-5.04F, 0.0F, -3.6F, 7.2F, 8.0F, 5.76F, new class_5605(0.35F)),
         class_5603.method_32091(1.88F, -3.0F, 0.72F, 0.0F, 0.0F, (float)Math.toRadians(10.0))
      );
      rightArm.method_32117(
         "right_arm_cover_2",
         class_5606.method_32108().method_32101(29, 57).method_32098(-5.04F, 0.0F, -3.6F, 4.32F, 8.0F, 5.76F, new class_5605(0.01F)),
         class_5603.method_32091(1.88F, -2.5F, 0.72F, 0.0F, 0.0F, (float)Math.toRadians(10.0))
      );
      class_5610 leftArm = root.method_32117(
         "left_arm", class_5606.method_32108(), class_5603.method_32090(5.0F, 2.0F, 0.0F)
      );
      // This box runs from -2.16 to 5.04, mirroring right_arm_cover's -5.04 to 2.16, with a -10
      // degree turn against +10.
      leftArm.method_32117(
         "left_arm_cover",
         class_5606.method_32108().method_32101(53, 57).method_32098(-2.16F, 0.0F, -3.6F, 7.2F, 8.0F, 5.76F, new class_5605(0.35F)),
         class_5603.method_32091(-1.88F, -3.0F, 0.72F, 0.0F, 0.0F, (float)Math.toRadians(-10.0))
      );
      leftArm.method_32117(
         "left_arm_cover_2",
         class_5606.method_32108().method_32101(82, 57).method_32098(0.72F, 0.0F, -3.6F, 4.32F, 8.0F, 5.76F, new class_5605(0.01F)),
         class_5603.method_32091(-1.88F, -2.5F, 0.72F, 0.0F, 0.0F, (float)Math.toRadians(-10.0))
      );
      // The legs are registered empty at the origin so that every top-level name is present.
      root.method_32117("right_leg", class_5606.method_32108(), class_5603.method_32090(0.0F, 0.0F, 0.0F));
      root.method_32117("left_leg", class_5606.method_32108(), class_5603.method_32090(0.0F, 0.0F, 0.0F));
      // The texture size is 128 by 128, the same as the TEXTURE_WIDTH and TEXTURE_HEIGHT fields,
      // but given here as literals.
      return class_5607.method_32110(modelData, 128, 128);
   }
}
