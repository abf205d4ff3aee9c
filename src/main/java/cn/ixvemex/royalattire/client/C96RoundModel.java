/*
 * Builds a part whose first two entries repeat the case model's values exactly and whose third
 * entry adds a smaller piece. It is finished against 16 by 16 and the method_32109 result is
 * returned.
 */
package cn.ixvemex.royalattire.client;

import net.minecraft.class_5603;
import net.minecraft.class_5606;
import net.minecraft.class_5607;
import net.minecraft.class_5609;
import net.minecraft.class_630;

/** C96 单发弹模型（弹壳加弹头）。 */
public final class C96RoundModel {
    public static class_630 create() {
        class_5609 data = new class_5609();
        // The part keeps the name "case". Only the third entry samples a different texture offset,
        // 4,0.
        data.method_32111().method_32117("case", class_5606.method_32108()
                .method_32101(0, 0).method_32097(-0.26F, -0.26F, -1.10F, 0.52F, 0.52F, 2.20F)
                .method_32101(0, 0).method_32097(-0.30F, -0.30F, 0.95F, 0.60F, 0.60F, 0.20F)
                .method_32101(4, 0).method_32097(-0.20F, -0.20F, -1.95F, 0.40F, 0.40F, 0.85F),
                class_5603.field_27701);
        return class_5607.method_32110(data, 16, 16).method_32109();
    }
}
