/*
 * Defines a class_572 model over class_1309 whose getTexturedModelData registers seven named
 * parts, each built from an empty class_5606.method_32108() builder at fixed offsets. The
 * constructor passes the resulting root to the superclass.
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

public class NewOdmUniformModel extends class_572<class_1309> {

    public NewOdmUniformModel(class_630 root) {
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
        root.method_32117("right_leg", class_5606.method_32108(), class_5603.method_32090(-1.9F, 12, 0));
        root.method_32117("left_leg", class_5606.method_32108(), class_5603.method_32090(1.9F, 12, 0));
        // The part names, offsets and 256 by 256 size match BlackCombatUniformModel exactly. The
        // two getTexturedModelData methods pass identical arguments in the same order, and only
        // the class differs.
        return class_5607.method_32110(data, 256, 256);
    }
}
