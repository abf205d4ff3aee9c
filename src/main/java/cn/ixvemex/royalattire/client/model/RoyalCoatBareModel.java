/*
 * Builds the part tree for a coat model and wraps it for rendering. getTexturedModelData registers
 * seven named top-level parts on a root and fixes a 128 by 128 texture size. Under body it hangs a
 * hood, a shoulder piece and two capes, and each arm gets two cover pieces. The constructor takes
 * a root built from that data, passes it to the superclass and keeps the two cape parts by name,
 * so callers can reach them without repeating the lookup.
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

public class RoyalCoatBareModel extends class_572<class_1309> {
   /**
    * These match the 128 literals passed at the end of getTexturedModelData, but those literals
    * set the size used there, so the two must be changed together.
    */
   public static final int TEXTURE_WIDTH = 128;
   public static final int TEXTURE_HEIGHT = 128;
   /**
    * The capes are resolved once, in the constructor, through body, and exposed so outside code
    * can use them directly.
    */
   public final class_630 cape_left;
   public final class_630 cape_right;

   public RoyalCoatBareModel(class_630 root) {
      super(root);
      // The lookup goes through body first because both capes are registered as children of body
      // rather than of root. The names here must stay in step with those in getTexturedModelData.
      this.cape_left = root.method_32086("body").method_32086("cape_left");
      this.cape_right = root.method_32086("body").method_32086("cape_right");
   }

   public static class_5607 getTexturedModelData() {
      class_5609 modelData = new class_5609();
      class_5610 root = modelData.method_32111();
      // The hat, head and leg parts get empty builders but are still registered, so all seven
      // top-level names exist in the tree even where nothing is drawn.
      root.method_32117("hat", class_5606.method_32108(), class_5603.field_27701);
      root.method_32117("head", class_5606.method_32108(), class_5603.method_32090(0.0F, 0.0F, 0.0F));
      // Body stacks two boxes with the same footprint from different texture offsets. The second
      // one differs in its second and fifth values (-1 and 9 against 0 and 7) and in its last
      // argument (0.36 against 0).
      class_5610 body = root.method_32117(
         "body",
         class_5606.method_32108().method_32101(0, 34).method_32098(-5.0F, 0.0F, -4.0F, 10.0F, 7.0F, 8.0F, new class_5605(0.0F)).method_32101(67, 0).method_32098(-5.0F, -1.0F, -4.0F, 10.0F, 9.0F, 8.0F, new class_5605(0.36F)),
         class_5603.method_32090(0.0F, 0.0F, 0.0F)
      );
      // The angle is written in degrees and converted, so 20 degrees becomes about 0.349 radians.
      // This is the steepest first-axis tilt among body's children; shoulder_cape uses 5.
      body.method_32117(
         "hood_down",
         class_5606.method_32108().method_32101(73, 52).method_32098(-5.0F, -2.5F, -3.5F, 10.0F, 3.0F, 8.5F, new class_5605(0.0F)),
         class_5603.method_32091(0.0F, -0.3229F, 0.366F, (float)Math.toRadians(20.0), 0.0F, 0.0F)
      );
      body.method_32117(
         "shoulder_cape",
         class_5606.method_32108().method_32101(24, 52).method_32098(-6.5F, -1.5F, -5.0F, 13.0F, 3.0F, 10.0F, new class_5605(0.0F)),
         class_5603.method_32091(0.0F, 0.5694F, 0.5489F, (float)Math.toRadians(5.0), 0.0F, 0.0F)
      );
      // The two capes mirror each other: offsets of 3.75 and -3.75, turns of -5 and +5 degrees
      // (about 0.0873 radians), and box starts of -5 and -3. Each box therefore spans 8 units
      // mirrored about its own origin.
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
      // Both arms are empty parents placed at x -5 and x 5, and every cover box is positioned
      // relative to its arm.
      class_5610 rightArm = root.method_32117(
         "right_arm", class_5606.method_32108(), class_5603.method_32090(-5.0F, 2.0F, 0.0F)
      );
      // The left cover mirrors this one. It starts at -2.16 with width 7.2 and reaches 5.04, while
      // this one runs from -5.04 to 2.16, with the opposite x offset and the opposite 10 degree
      // turn.
      rightArm.method_32117(
         "right_arm_cover",
         class_5606.method_32108().method_32101(39, 34).method_32098(-5.04F, 0.0F, -3.6F, 7.2F, 8.0F, 5.76F, new class_5605(0.35F)),
         class_5603.method_32091(1.88F, -3.0F, 0.72F, 0.0F, 0.0F, (float)Math.toRadians(10.0))
      );
      // The second cover is narrower (4.32 against 7.2), is offset by -2.5 instead of -3.0, and
      // passes 0.01 instead of 0.35.
      rightArm.method_32117(
         "right_arm_cover_2",
         class_5606.method_32108().method_32101(68, 34).method_32098(-5.04F, 0.0F, -3.6F, 4.32F, 8.0F, 5.76F, new class_5605(0.01F)),
         class_5603.method_32091(1.88F, -2.5F, 0.72F, 0.0F, 0.0F, (float)Math.toRadians(10.0))
      );
      class_5610 leftArm = root.method_32117(
         "left_arm", class_5606.method_32108(), class_5603.method_32090(5.0F, 2.0F, 0.0F)
      );
      leftArm.method_32117(
         "left_arm_cover",
         class_5606.method_32108().method_32101(92, 34).method_32098(-2.16F, 0.0F, -3.6F, 7.2F, 8.0F, 5.76F, new class_5605(0.35F)),
         class_5603.method_32091(-1.88F, -3.0F, 0.72F, 0.0F, 0.0F, (float)Math.toRadians(-10.0))
      );
      // Starting at 0.72 with width 4.32, this cover spans to 5.04, the mirror of
      // right_arm_cover_2's -5.04 to -0.72.
      leftArm.method_32117(
         "left_arm_cover_2",
         class_5606.method_32108().method_32101(0, 52).method_32098(0.72F, 0.0F, -3.6F, 4.32F, 8.0F, 5.76F, new class_5605(0.01F)),
         class_5603.method_32091(-1.88F, -2.5F, 0.72F, 0.0F, 0.0F, (float)Math.toRadians(-10.0))
      );
      // Here the legs sit at the origin, whereas the uniform models place them at x ±1.9, y 12.
      root.method_32117("right_leg", class_5606.method_32108(), class_5603.method_32090(0.0F, 0.0F, 0.0F));
      root.method_32117("left_leg", class_5606.method_32108(), class_5603.method_32090(0.0F, 0.0F, 0.0F));
      return class_5607.method_32110(modelData, 128, 128);
   }
}
