/*
 * Builds a fixed tree of small textured boxes and wraps a ready root as a class_572 model of
 * class_1309. getTexturedModelData creates seven top-level parts; hat, head and both arms carry no
 * boxes, while body and both legs each receive named children that hold one box apiece, with a
 * pivot and rotation written in degrees and converted to radians. The finished tree is packed with
 * the 128 by 128 constants into a class_5607. The constructor only forwards whatever root it is
 * given to class_572.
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

/**
 * 机动装置的装备模型：部件挂在双足模型的身体与双腿上，头部、帽子与双臂为空部件。
 */
public class OdmGearModel extends class_572<class_1309> {
    /**
     * Passed together with TEXTURE_HEIGHT to method_32110 at the end of getTexturedModelData;
     * every integer pair given to method_32101 below stays under 128 in both places (largest first
     * value 117, largest second value 35).
     */
    public static final int TEXTURE_WIDTH = 128;
    public static final int TEXTURE_HEIGHT = 128;

    /**
     * Takes an already built root and hands it to class_572 unchanged; nothing in this class ties
     * it to the tree from getTexturedModelData, so the caller chooses which root is passed.
     */
    public OdmGearModel(class_630 root) {
        super(root);
    }

    /**
     * Static and holding no shared state, so each call builds a fresh class_5609 and returns a new
     * class_5607; two calls give two separate trees with identical contents.
     */
    public static class_5607 getTexturedModelData() {
        class_5609 modelData = new class_5609();
        // Top-level parts hang from modelPartData, the value returned by method_32111; every box
        // is then attached one level lower, under body, right_leg or left_leg.
        class_5610 modelPartData = modelData.method_32111();

        // hat and head use bare method_32108() builders with no method_32101 or method_32098
        // calls, so they add a name and transform but no box; hat takes the constant
        // class_5603.field_27701 while head spells out a zero offset.
        class_5610 hat = modelPartData.method_32117("hat", class_5606.method_32108(), class_5603.field_27701);
        class_5610 head = modelPartData.method_32117("head", class_5606.method_32108(), class_5603.method_32090(0.0F, 0.0F, 0.0F));

        // body has no box of its own and a zero offset; all 23 body_partN entries below are
        // created on it rather than on modelPartData.
        class_5610 body = modelPartData.method_32117("body", class_5606.method_32108(), class_5603.method_32090(0.0F, 0.0F, 0.0F));

        // body_part1 to 4, 12, 15, 16 and 23 share the transform (3.4873, 32.0, 3.2127) with only
        // a y turn of Math.toRadians(-90.0), about -1.5708 after the float cast; since a pure y
        // turn leaves y alone, body_part1's top at -22.646 ends near -22.646 + 32.0 = 9.354 in
        // body space.
        class_5610 body_part1 = body.method_32117("body_part1", class_5606.method_32108().method_32101(31, 12).method_32098(-1.2225F, -22.646F, 4.58F, 1.026F, 0.998F, 3.24F, new class_5605(0.0F)), class_5603.method_32091(3.4873F, 32.0F, 3.2127F, 0.0F, (float)Math.toRadians(-90.0), 0.0F));

        // Same box as body_part1 except the z start, -0.82 instead of 4.58, so the two 1.026 by
        // 0.998 by 3.24 boxes sit 5.4 apart along local z.
        class_5610 body_part2 = body.method_32117("body_part2", class_5606.method_32108().method_32101(43, 12).method_32098(-1.2225F, -22.646F, -0.82F, 1.026F, 0.998F, 3.24F, new class_5605(0.0F)), class_5603.method_32091(3.4873F, 32.0F, 3.2127F, 0.0F, (float)Math.toRadians(-90.0), 0.0F));

        // Fills the gap between the two previous boxes exactly: body_part2 ends at -0.82 + 3.24 =
        // 2.42, and this 2.16-deep box runs from 2.42 to 2.42 + 2.16 = 4.58, where body_part1
        // starts.
        class_5610 body_part3 = body.method_32117("body_part3", class_5606.method_32108().method_32101(108, 28).method_32098(-1.1965F, -22.376F, 2.42F, 1.0F, 0.728F, 2.16F, new class_5605(0.0F)), class_5603.method_32091(3.4873F, 32.0F, 3.2127F, 0.0F, (float)Math.toRadians(-90.0), 0.0F));

        // Spans x from -0.1452 to -0.1452 + 1.0 = 0.8548, the same x at which body_part15 places
        // its zero-width sheet.
        class_5610 body_part4 = body.method_32117("body_part4", class_5606.method_32108().method_32101(66, 0).method_32098(-0.1452F, -22.0311F, 4.4882F, 1.0F, 2.3804F, 3.3507F, new class_5605(0.0F)), class_5603.method_32091(3.4873F, 32.0F, 3.2127F, 0.0F, (float)Math.toRadians(-90.0), 0.0F));

        // body_part5, 9 and 10 share pivot (-3.9127, 11.514, 5.0962) and rotation (0, -45, 30
        // degrees) and stack along local z: this one covers -1.134 to -0.54, body_part9 -0.54 to
        // 0.594, body_part10 0.54 to 1.134.
        class_5610 body_part5 = body.method_32117("body_part5", class_5606.method_32108().method_32101(55, 12).method_32098(-1.89F, -1.89F, -1.134F, 3.78F, 2.78F, 0.594F, new class_5605(0.0F)), class_5603.method_32091(-3.9127F, 11.514F, 5.0962F, (float)Math.toRadians(0.0), (float)Math.toRadians(-45.0), (float)Math.toRadians(30.0)));

        // body_part6, 7, 11, 13, 14 and 20 share pivot (-0.0127, 14.1465, 6.5127) and a -45 degree
        // y turn, differing in x and z angles; all six have a zero middle extent, making flat
        // sheets.
        class_5610 body_part6 = body.method_32117("body_part6", class_5606.method_32108().method_32101(67, 12).method_32098(-1.6499F, -3.8205F, -4.6069F, 1.316F, 0.0F, 3.22F, new class_5605(0.0F)), class_5603.method_32091(-0.0127F, 14.1465F, 6.5127F, 0.0F, (float)Math.toRadians(-45.0), 0.0F));

        // Same sheet as body_part6 but starting at z 1.3869 instead of -4.6069, with x and z both
        // turned by Math.toRadians(180.0), about 3.1416.
        class_5610 body_part7 = body.method_32117("body_part7", class_5606.method_32108().method_32101(80, 12).method_32098(-1.6499F, -3.8205F, 1.3869F, 1.316F, 0.0F, 3.22F, new class_5605(0.0F)), class_5603.method_32091(-0.0127F, 14.1465F, 6.5127F, (float)Math.toRadians(180.0), (float)Math.toRadians(-45.0), (float)Math.toRadians(180.0)));

        // body_part8 and body_part21 share rotation (-90, -67.5, 90 degrees), -67.5 giving about
        // -1.1781 rad; their pivots differ only in y and z (13.6465, 4.5127 against 10.373,
        // 4.9332).
        class_5610 body_part8 = body.method_32117("body_part8", class_5606.method_32108().method_32101(70, 35).method_32098(0.9055F, -3.6585F, -0.783F, 0.455F, 0.182F, 1.566F, new class_5605(0.0F)), class_5603.method_32091(-0.0127F, 13.6465F, 4.5127F, (float)Math.toRadians(-90.0), (float)Math.toRadians(-67.5), (float)Math.toRadians(90.0)));

        class_5610 body_part9 = body.method_32117("body_part9", class_5606.method_32108().method_32101(93, 12).method_32098(-0.62F, -1.62F, -0.54F, 2.24F, 2.24F, 1.134F, new class_5605(0.0F)), class_5603.method_32091(-3.9127F, 11.514F, 5.0962F, (float)Math.toRadians(0.0), (float)Math.toRadians(-45.0), (float)Math.toRadians(30.0)));

        class_5610 body_part10 = body.method_32117("body_part10", class_5606.method_32108().method_32101(103, 12).method_32098(-0.89F, -1.89F, 0.54F, 2.78F, 2.78F, 0.594F, new class_5605(0.0F)), class_5603.method_32091(-3.9127F, 11.514F, 5.0962F, (float)Math.toRadians(0.0), (float)Math.toRadians(-45.0), (float)Math.toRadians(30.0)));

        // body_part11 and body_part20 are the same 2.3804 by 3.3507 sheet at (90, -45, -90
        // degrees) with z starts 0.9882 and -4.3389; body_part13 and body_part14 reuse those z
        // starts with the x and z angles negated.
        class_5610 body_part11 = body.method_32117("body_part11", class_5606.method_32108().method_32101(113, 12).method_32098(-0.6603F, -3.4879F, 0.9882F, 2.3804F, 0.0F, 3.3507F, new class_5605(0.0F)), class_5603.method_32091(-0.0127F, 14.1465F, 6.5127F, (float)Math.toRadians(90.0), (float)Math.toRadians(-45.0), (float)Math.toRadians(-90.0)));

        // body_part12 and body_part16 are flat sheets that reuse the z starts of body_part4
        // (4.4882) and body_part15 (-0.8389).
        class_5610 body_part12 = body.method_32117("body_part12", class_5606.method_32108().method_32101(0, 21).method_32098(0.1646F, -20.3409F, 4.4882F, 2.3804F, 0.0F, 3.3507F, new class_5605(0.0F)), class_5603.method_32091(3.4873F, 32.0F, 3.2127F, 0.0F, (float)Math.toRadians(-90.0), 0.0F));

        class_5610 body_part13 = body.method_32117("body_part13", class_5606.method_32108().method_32101(15, 21).method_32098(-4.1781F, -0.0299F, 0.9882F, 2.3804F, 0.0F, 3.3507F, new class_5605(0.0F)), class_5603.method_32091(-0.0127F, 14.1465F, 6.5127F, (float)Math.toRadians(-90.0), (float)Math.toRadians(-45.0), (float)Math.toRadians(90.0)));

        class_5610 body_part14 = body.method_32117("body_part14", class_5606.method_32108().method_32101(30, 21).method_32098(-4.1781F, -0.0299F, -4.3389F, 2.3804F, 0.0F, 3.3507F, new class_5605(0.0F)), class_5603.method_32091(-0.0127F, 14.1465F, 6.5127F, (float)Math.toRadians(-90.0), (float)Math.toRadians(-45.0), (float)Math.toRadians(90.0)));

        class_5610 body_part15 = body.method_32117("body_part15", class_5606.method_32108().method_32101(78, 0).method_32098(0.8548F, -22.0311F, -0.8389F, 0.0F, 2.3804F, 3.3507F, new class_5605(0.0F)), class_5603.method_32091(3.4873F, 32.0F, 3.2127F, 0.0F, (float)Math.toRadians(-90.0), 0.0F));

        class_5610 body_part16 = body.method_32117("body_part16", class_5606.method_32108().method_32101(45, 21).method_32098(0.1646F, -20.3409F, -0.8389F, 2.3804F, 0.0F, 3.3507F, new class_5605(0.0F)), class_5603.method_32091(3.4873F, 32.0F, 3.2127F, 0.0F, (float)Math.toRadians(-90.0), 0.0F));

        // body_part17, 18 and 19 form a stack like 5, 9 and 10 but at pivot x 3.8873 with rotation
        // (-180, -45, 150 degrees); body_part19 copies body_part10's box, while body_part17 is
        // 2.78 wide instead of 3.78 and body_part18 starts at z -0.594 rather than -0.54.
        class_5610 body_part17 = body.method_32117("body_part17", class_5606.method_32108().method_32101(60, 21).method_32098(-0.89F, -1.89F, -1.134F, 2.78F, 2.78F, 0.594F, new class_5605(0.0F)), class_5603.method_32091(3.8873F, 11.514F, 5.0962F, (float)Math.toRadians(-180.0), (float)Math.toRadians(-45.0), (float)Math.toRadians(150.0)));

        class_5610 body_part18 = body.method_32117("body_part18", class_5606.method_32108().method_32101(70, 21).method_32098(-0.62F, -1.62F, -0.594F, 2.24F, 2.24F, 1.134F, new class_5605(0.0F)), class_5603.method_32091(3.8873F, 11.514F, 5.0962F, (float)Math.toRadians(-180.0), (float)Math.toRadians(-45.0), (float)Math.toRadians(150.0)));

        class_5610 body_part19 = body.method_32117("body_part19", class_5606.method_32108().method_32101(80, 21).method_32098(-0.89F, -1.89F, 0.54F, 2.78F, 2.78F, 0.594F, new class_5605(0.0F)), class_5603.method_32091(3.8873F, 11.514F, 5.0962F, (float)Math.toRadians(-180.0), (float)Math.toRadians(-45.0), (float)Math.toRadians(150.0)));

        class_5610 body_part20 = body.method_32117("body_part20", class_5606.method_32108().method_32101(90, 21).method_32098(-0.6603F, -3.4879F, -4.3389F, 2.3804F, 0.0F, 3.3507F, new class_5605(0.0F)), class_5603.method_32091(-0.0127F, 14.1465F, 6.5127F, (float)Math.toRadians(90.0), (float)Math.toRadians(-45.0), (float)Math.toRadians(-90.0)));

        class_5610 body_part21 = body.method_32117("body_part21", class_5606.method_32108().method_32101(105, 21).method_32098(-0.323F, -0.729F, -1.35F, 1.646F, 0.458F, 2.7F, new class_5605(0.0F)), class_5603.method_32091(-0.0127F, 10.373F, 4.9332F, (float)Math.toRadians(-90.0), (float)Math.toRadians(-67.5), (float)Math.toRadians(90.0)));

        // The only part with a positive y angle, Math.toRadians(85.0), about 1.4835, on its own
        // pivot (-0.0127, 11.723, 4.6832).
        class_5610 body_part22 = body.method_32117("body_part22", class_5606.method_32108().method_32101(117, 21).method_32098(0.177F, -1.229F, -1.1F, 1.646F, 0.958F, 2.2F, new class_5605(0.0F)), class_5603.method_32091(-0.0127F, 11.723F, 4.6832F, (float)Math.toRadians(-90.0), (float)Math.toRadians(85.0), (float)Math.toRadians(-90.0)));

        // Two of its three extents are zero; only the 0.972 z length is nonzero.
        class_5610 body_part23 = body.method_32117("body_part23", class_5606.method_32108().method_32101(103, 35).method_32098(2.8675F, -21.62F, 3.014F, 0.0F, 0.0F, 0.972F, new class_5605(0.0F)), class_5603.method_32091(3.4873F, 32.0F, 3.2127F, 0.0F, (float)Math.toRadians(-90.0), 0.0F));

        // Both arms are boxless and sit at x -5 and 5, y 2; the legs below sit at x -1.9 and 1.9,
        // y 12.
        class_5610 right_arm = modelPartData.method_32117("right_arm", class_5606.method_32108(), class_5603.method_32090(-5.0F, 2.0F, 0.0F));

        class_5610 left_arm = modelPartData.method_32117("left_arm", class_5606.method_32108(), class_5603.method_32090(5.0F, 2.0F, 0.0F));

        // Nine of right_leg's ten children use rotation (90, -2.5, -90 degrees), -2.5 giving about
        // -0.04363 rad; right_leg_part10 turns x by 45 degrees instead.
        class_5610 right_leg = modelPartData.method_32117("right_leg", class_5606.method_32108(), class_5603.method_32090(-1.9F, 12.0F, 0.0F));

        class_5610 right_leg_part1 = right_leg.method_32117("right_leg_part1", class_5606.method_32108().method_32101(55, 0).method_32098(-2.3325F, 0.6535F, 4.3F, 1.35F, 4.0F, 2.5F, new class_5605(0.0F)), class_5603.method_32091(1.75F, 6.0794F, -3.0211F, (float)Math.toRadians(90.0), (float)Math.toRadians(-2.5), (float)Math.toRadians(-90.0)));

        // right_leg_part2 and part3 share pivot (1.75, 5.9923, -2.025) and a 1.35 by 5.99 by 2.5
        // size; their x starts, 0.0704 and 3.6313, are 3.5609 apart.
        class_5610 right_leg_part2 = right_leg.method_32117("right_leg_part2", class_5606.method_32108().method_32101(22, 0).method_32098(0.0704F, -0.2056F, 4.3F, 1.35F, 5.99F, 2.5F, new class_5605(0.0F)), class_5603.method_32091(1.75F, 5.9923F, -2.025F, (float)Math.toRadians(90.0), (float)Math.toRadians(-2.5), (float)Math.toRadians(-90.0)));

        class_5610 right_leg_part3 = right_leg.method_32117("right_leg_part3", class_5606.method_32108().method_32101(33, 0).method_32098(3.6313F, -0.162F, 4.3F, 1.35F, 5.99F, 2.5F, new class_5605(0.0F)), class_5603.method_32091(1.75F, 5.9923F, -2.025F, (float)Math.toRadians(90.0), (float)Math.toRadians(-2.5), (float)Math.toRadians(-90.0)));

        class_5610 right_leg_part4 = right_leg.method_32117("right_leg_part4", class_5606.method_32108().method_32101(91, 35).method_32098(-5.002F, 0.7695F, 4.806F, 0.702F, 0.702F, 1.188F, new class_5605(0.0F)), class_5603.method_32091(1.75F, 5.7308F, 0.9636F, (float)Math.toRadians(90.0), (float)Math.toRadians(-2.5), (float)Math.toRadians(-90.0)));

        // Largest leg box, 11.52 by 3.32 by 2.16; left_leg_part1 has the same size and x, y start
        // (-4.6525, 2.6335), differing only in z start (-7.48 against 4.32).
        class_5610 right_leg_part5 = right_leg.method_32117("right_leg_part5", class_5606.method_32108().method_32101(0, 12).method_32098(-4.6525F, 2.6335F, 4.32F, 11.52F, 3.32F, 2.16F, new class_5605(0.0F)), class_5603.method_32091(1.75F, 6.2538F, -5.0135F, (float)Math.toRadians(90.0), (float)Math.toRadians(-2.5), (float)Math.toRadians(-90.0)));

        // right_leg_part6 and part7 are 0.2-thick plates of 11.6 by 3.376; the second sits 1.0
        // further along pivot x (1.85 against 0.85) and 0.6 further along local z (5.15 against
        // 4.55).
        class_5610 right_leg_part6 = right_leg.method_32117("right_leg_part6", class_5606.method_32108().method_32101(54, 28).method_32098(-8.57F, 4.0775F, 4.55F, 11.6F, 3.376F, 0.2F, new class_5605(0.0F)), class_5603.method_32091(0.85F, 2.3561F, -6.3584F, (float)Math.toRadians(90.0), (float)Math.toRadians(-2.5), (float)Math.toRadians(-90.0)));

        class_5610 right_leg_part7 = right_leg.method_32117("right_leg_part7", class_5606.method_32108().method_32101(81, 28).method_32098(-8.57F, 4.0775F, 5.15F, 11.6F, 3.376F, 0.2F, new class_5605(0.0F)), class_5603.method_32091(1.85F, 2.3561F, -6.3584F, (float)Math.toRadians(90.0), (float)Math.toRadians(-2.5), (float)Math.toRadians(-90.0)));

        // right_leg_part4, 8 and 9 share pivot (1.75, 5.7308, 0.9636); part9 has zero x extent.
        class_5610 right_leg_part8 = right_leg.method_32117("right_leg_part8", class_5606.method_32108().method_32101(35, 35).method_32098(-4.786F, 0.6615F, 4.45F, 0.486F, 1.026F, 1.7F, new class_5605(0.0F)), class_5603.method_32091(1.75F, 5.7308F, 0.9636F, (float)Math.toRadians(90.0), (float)Math.toRadians(-2.5), (float)Math.toRadians(-90.0)));

        class_5610 right_leg_part9 = right_leg.method_32117("right_leg_part9", class_5606.method_32108().method_32101(98, 35).method_32098(-4.386F, 0.7695F, 4.94F, 0.0F, 0.702F, 0.7F, new class_5605(0.0F)), class_5603.method_32091(1.75F, 5.7308F, 0.9636F, (float)Math.toRadians(90.0), (float)Math.toRadians(-2.5), (float)Math.toRadians(-90.0)));

        class_5610 right_leg_part10 = right_leg.method_32117("right_leg_part10", class_5606.method_32108().method_32101(43, 35).method_32098(-6.37F, -1.2206F, 7.0F, 10.74F, 1.388F, 1.08F, new class_5605(0.0F)), class_5603.method_32091(2.1F, 3.2601F, -2.9806F, (float)Math.toRadians(45.0), (float)Math.toRadians(-2.5), (float)Math.toRadians(-90.0)));

        // left_leg's x offset 1.9 is right_leg's -1.9 with the sign flipped.
        class_5610 left_leg = modelPartData.method_32117("left_leg", class_5606.method_32108(), class_5603.method_32090(1.9F, 12.0F, 0.0F));

        class_5610 left_leg_part1 = left_leg.method_32117("left_leg_part1", class_5606.method_32108().method_32101(88, 0).method_32098(-4.6525F, 2.6335F, -7.48F, 11.52F, 3.32F, 2.16F, new class_5605(0.0F)), class_5603.method_32091(-3.05F, 6.2831F, -4.9542F, (float)Math.toRadians(90.0), (float)Math.toRadians(-2.5), (float)Math.toRadians(-90.0)));

        class_5610 left_leg_part2 = left_leg.method_32117("left_leg_part2", class_5606.method_32108().method_32101(0, 35).method_32098(-6.37F, -0.594F, -3.45F, 10.74F, 1.188F, 1.08F, new class_5605(0.0F)), class_5603.method_32091(1.35F, 3.6755F, 4.1392F, (float)Math.toRadians(45.0), (float)Math.toRadians(-2.5), (float)Math.toRadians(-90.0)));

        // left_leg_part3, 4 and 5 share pivot (-3.05, 6.1087, -2.9618), z start -7.912 and depth
        // 2.6; their x starts match right_leg_part1 to 3, with heights 4.0, 6.048 and 6.048
        // against 4.0, 5.99 and 5.99.
        class_5610 left_leg_part3 = left_leg.method_32117("left_leg_part3", class_5606.method_32108().method_32101(44, 0).method_32098(-2.3325F, 0.7035F, -7.912F, 1.35F, 4.0F, 2.6F, new class_5605(0.0F)), class_5603.method_32091(-3.05F, 6.1087F, -2.9618F, (float)Math.toRadians(90.0), (float)Math.toRadians(-2.5), (float)Math.toRadians(-90.0)));

        class_5610 left_leg_part4 = left_leg.method_32117("left_leg_part4", class_5606.method_32108().method_32101(0, 0).method_32098(0.0704F, 0.7864F, -7.912F, 1.35F, 6.048F, 2.6F, new class_5605(0.0F)), class_5603.method_32091(-3.05F, 6.1087F, -2.9618F, (float)Math.toRadians(90.0), (float)Math.toRadians(-2.5), (float)Math.toRadians(-90.0)));

        class_5610 left_leg_part5 = left_leg.method_32117("left_leg_part5", class_5606.method_32108().method_32101(11, 0).method_32098(3.6313F, 0.83F, -7.912F, 1.35F, 6.048F, 2.6F, new class_5605(0.0F)), class_5603.method_32091(-3.05F, 6.1087F, -2.9618F, (float)Math.toRadians(90.0), (float)Math.toRadians(-2.5), (float)Math.toRadians(-90.0)));

        // left_leg_part6, 7 and 8 each take their own pivot, stepping x from -1.7 to -2.7 to -3.7.
        class_5610 left_leg_part6 = left_leg.method_32117("left_leg_part6", class_5606.method_32108().method_32101(27, 35).method_32098(-4.886F, 0.6615F, -6.0F, 0.486F, 1.026F, 1.7F, new class_5605(0.0F)), class_5603.method_32091(-1.7F, 5.7601F, 1.023F, (float)Math.toRadians(90.0), (float)Math.toRadians(-2.5), (float)Math.toRadians(-90.0)));

        class_5610 left_leg_part7 = left_leg.method_32117("left_leg_part7", class_5606.method_32108().method_32101(78, 35).method_32098(-4.102F, 0.7695F, -6.6F, 0.702F, 0.702F, 1.188F, new class_5605(0.0F)), class_5603.method_32091(-2.7F, 6.7563F, 1.1101F, (float)Math.toRadians(90.0), (float)Math.toRadians(-2.5), (float)Math.toRadians(-90.0)));

        class_5610 left_leg_part8 = left_leg.method_32117("left_leg_part8", class_5606.method_32108().method_32101(85, 35).method_32098(-3.086F, 0.3515F, -7.4F, 0.486F, 0.702F, 0.7F, new class_5605(0.0F)), class_5603.method_32091(-3.7F, 7.2544F, 1.1537F, (float)Math.toRadians(90.0), (float)Math.toRadians(-2.5), (float)Math.toRadians(-90.0)));

        // left_leg_part9 and part10 repeat the right-leg plate pair at width 11.57 instead of
        // 11.6, again 1.0 apart in pivot x (7.9626, 8.9626) and 0.6 apart in z start (4.75, 5.35).
        class_5610 left_leg_part9 = left_leg.method_32117("left_leg_part9", class_5606.method_32108().method_32101(0, 28).method_32098(-8.57F, 4.0775F, 4.75F, 11.57F, 3.376F, 0.2F, new class_5605(0.0F)), class_5603.method_32091(7.9626F, 2.3854F, -6.299F, (float)Math.toRadians(90.0), (float)Math.toRadians(-2.5), (float)Math.toRadians(-90.0)));

        class_5610 left_leg_part10 = left_leg.method_32117("left_leg_part10", class_5606.method_32108().method_32101(27, 28).method_32098(-8.57F, 4.0775F, 5.35F, 11.57F, 3.376F, 0.2F, new class_5605(0.0F)), class_5603.method_32091(8.9626F, 2.3854F, -6.299F, (float)Math.toRadians(90.0), (float)Math.toRadians(-2.5), (float)Math.toRadians(-90.0)));

        // Only modelData and the two constants reach method_32110; the part locals above are never
        // read again, except body, right_leg and left_leg as parents.
        return class_5607.method_32110(modelData, TEXTURE_WIDTH, TEXTURE_HEIGHT);
    }
}
