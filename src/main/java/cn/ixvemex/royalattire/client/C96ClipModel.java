/*
 * Builds a part named "clip" from five method_32097 entries, all at texture offset 0,0. It is
 * finished the same way as the other C96 models, through class_5607.method_32110 with 16 and 16
 * and then method_32109.
 */
package cn.ixvemex.royalattire.client;

import net.minecraft.class_5603;
import net.minecraft.class_5606;
import net.minecraft.class_5607;
import net.minecraft.class_5609;
import net.minecraft.class_630;

/** C96 梳形弹夹模型。 */
public final class C96ClipModel {
    public static class_630 create() {
        class_5609 data = new class_5609();
        // The second and third entries differ only in their z value, -4.10 against 3.70. The last
        // two differ only in x, -0.62 against 0.44.
        data.method_32111().method_32117("clip", class_5606.method_32108()
                .method_32101(0, 0).method_32097(-0.62F, 0.00F, -4.10F, 1.24F, 0.28F, 8.20F)
                .method_32101(0, 0).method_32097(-0.62F, 0.28F, -4.10F, 1.24F, 0.72F, 0.40F)
                .method_32101(0, 0).method_32097(-0.62F, 0.28F, 3.70F, 1.24F, 0.72F, 0.40F)
                .method_32101(0, 0).method_32097(-0.62F, 0.28F, -3.70F, 0.18F, 0.24F, 7.40F)
                .method_32101(0, 0).method_32097(0.44F, 0.28F, -3.70F, 0.18F, 0.24F, 7.40F),
                class_5603.field_27701);
        return class_5607.method_32110(data, 16, 16).method_32109();
    }
}
