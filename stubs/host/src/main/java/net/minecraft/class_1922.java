// Stand-in for Minecraft's BlockView (class_1922), written for this project from the mod's calls.
package net.minecraft;

public interface class_1922 {
    class_2680 method_8320(class_2338 pos);

    class_2586 method_8321(class_2338 pos);

    /** Steps through the blocks along the ray and hits the first whose shape the ray meets. */
    default class_3965 method_17742(class_3959 ctx) {
        // Samples each quarter block and always reports south as the side; Minecraft walks every
        // crossed block and reports the face entered.
        class_243 a = ctx.method_17750(), b = ctx.method_17747();
        class_243 d = b.method_1020(a);
        double len = d.method_1033();
        int steps = Math.max(1, (int) Math.ceil(len * 4));
        class_2338 last = null;
        for (int i = 0; i <= steps; i++) {
            class_2338 pos = class_2338.method_49638(a.method_35590(b, (double) i / steps));
            if (pos.equals(last)) continue;
            last = pos;
            class_2680 state = method_8320(pos);
            class_265 shape = ctx.shapeType == class_3959.class_3960.field_17558
                ? state.method_26220(this, pos) : state.method_26218(this, pos);
            if (shape.method_1110()) continue;
            var hit = shape.method_1107().method_996(pos).method_992(a, b);
            if (hit.isPresent()) {
                return new class_3965(hit.get(), class_2350.method_10150(0), pos, false);
            }
        }
        return class_3965.method_17778(b, class_2350.field_11036, class_2338.method_49638(b));
    }
}
