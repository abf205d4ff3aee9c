/*
 * Builds the part layout for a class_572 model over class_1309: the static getTexturedModelData
 * creates a tree of seven named children from empty class_5606.method_32108() builders. The model
 * therefore declares part names and offsets but no boxes of its own. The constructor hands the
 * root built from that data to the superclass.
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

public class BlackCombatUniformModel extends class_572<class_1309> {

    public BlackCombatUniformModel(class_630 root) {
        super(root);
    }

    public static class_5607 getTexturedModelData() {
        class_5609 data = new class_5609();
        class_5610 root = data.method_32111();
        root.method_32117("hat", class_5606.method_32108(), class_5603.field_27701);
        root.method_32117("head", class_5606.method_32108(), class_5603.method_32090(0, 0, 0));
        root.method_32117("body", class_5606.method_32108(), class_5603.method_32090(0, 0, 0));
        // The arms sit at x -5 and +5 and the legs at x -1.9 and +1.9, so each pair mirrors across
        // x = 0. The legs are offset 12 on the second axis, and the head and body have no offset.
        root.method_32117("right_arm", class_5606.method_32108(), class_5603.method_32090(-5, 2, 0));
        root.method_32117("left_arm", class_5606.method_32108(), class_5603.method_32090(5, 2, 0));
        root.method_32117("right_leg", class_5606.method_32108(), class_5603.method_32090(-1.9F, 12, 0));
        root.method_32117("left_leg", class_5606.method_32108(), class_5603.method_32090(1.9F, 12, 0));
        return class_5607.method_32110(data, 256, 256);
    }
}
