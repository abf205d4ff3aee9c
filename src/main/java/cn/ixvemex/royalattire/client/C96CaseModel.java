/*
 * Builds a single part named "case" from two method_32097 entries, both at texture offset 0,0,
 * then passes it through class_5607.method_32110 with 16 and 16 and returns what method_32109
 * gives.
 */
package cn.ixvemex.royalattire.client;

import net.minecraft.class_5603;
import net.minecraft.class_5606;
import net.minecraft.class_5607;
import net.minecraft.class_5609;
import net.minecraft.class_630;

/** C96 弹壳模型。 */
public final class C96CaseModel {
    /**
     * Each call starts from a new class_5609, so no state is shared between calls.
     */
    public static class_630 create() {
        class_5609 data = new class_5609();
        data.method_32111().method_32117("case", class_5606.method_32108()
                .method_32101(0, 0).method_32097(-0.26F, -0.26F, -1.10F, 0.52F, 0.52F, 2.20F)
                .method_32101(0, 0).method_32097(-0.30F, -0.30F, 0.95F, 0.60F, 0.60F, 0.20F),
                class_5603.field_27701);
        return class_5607.method_32110(data, 16, 16).method_32109();
    }
}
