// Stand-in for Minecraft's ProjectileUtil (class_1675), written for this project from the mod's calls.
package net.minecraft;

import java.util.function.Predicate;

public final class class_1675 {
    private class_1675() {}

    /** The nearest entity in box, within maxDistanceSq, whose box the segment from to end meets. */
    public static class_3966 method_18075(class_1297 entity, class_243 from, class_243 to, class_238 box,
                                          Predicate<class_1297> predicate, double maxDistanceSq) {
        class_3966 best = null;
        double bestSq = maxDistanceSq;
        for (class_1297 e : entity.method_37908().method_8333(entity, box, predicate)) {
            // Plain bounding boxes are used, with no targeting margin and no start-inside-box
            // case, unlike Minecraft.
            var hit = e.method_5829().method_992(from, to);
            if (hit.isPresent()) {
                double d = from.method_1025(hit.get());
                if (d < bestSq) {
                    bestSq = d;
                    best = new class_3966(e, hit.get());
                }
            }
        }
        return best;
    }
}
