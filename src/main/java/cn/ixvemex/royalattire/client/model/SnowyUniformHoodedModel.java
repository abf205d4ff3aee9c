/*
 * Produces the same tree as the bare snowy model, with the same seven empty named parts, identical
 * pivots and a 2048 by 2048 texture size. The constructor only forwards the built root to the
 * superclass.
 */
package cn.ixvemex.royalattire.client.model;

import net.minecraft.class_1309;
import net.minecraft.class_5603;
import net.minecraft.class_5606;
import net.minecraft.class_5607;
import net.minecraft.class_5609;
import net.minecraft.class_5610;
import net.minecraft.class_572;
import net.minecraft.class_630;

public class SnowyUniformHoodedModel extends class_572<class_1309> {
   public SnowyUniformHoodedModel(class_630 root) {
      super(root);
   }

   public static class_5607 getTexturedModelData() {
      class_5609 modelData = new class_5609();
      class_5610 root = modelData.method_32111();
      // No part here has boxes, so this class differs from the bare snowy model only in its name.
      root.method_32117("hat", class_5606.method_32108(), class_5603.field_27701);
      root.method_32117("head", class_5606.method_32108(), class_5603.method_32090(0.0F, 0.0F, 0.0F));
      root.method_32117("body", class_5606.method_32108(), class_5603.method_32090(0.0F, 0.0F, 0.0F));
      root.method_32117("right_arm", class_5606.method_32108(), class_5603.method_32090(-5.0F, 2.0F, 0.0F));
      root.method_32117("left_arm", class_5606.method_32108(), class_5603.method_32090(5.0F, 2.0F, 0.0F));
      // The legs sit at x ±1.9 and y 12, matching the other uniform models.
      root.method_32117("right_leg", class_5606.method_32108(), class_5603.method_32090(-1.9F, 12.0F, 0.0F));
      root.method_32117("left_leg", class_5606.method_32108(), class_5603.method_32090(1.9F, 12.0F, 0.0F));
      // Keep this 2048 size in step with the bare snowy model if the two are meant to share
      // texture layout.
      return class_5607.method_32110(modelData, 2048, 2048);
   }
}
