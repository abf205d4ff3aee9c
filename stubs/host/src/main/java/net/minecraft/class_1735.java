// Stand-in for Minecraft's Slot (class_1735), written for this project from the mod's calls.
package net.minecraft;

import java.util.function.IntFunction;
import java.util.function.ObjIntConsumer;
import java.util.function.Predicate;

public class class_1735 {
    private final IntFunction<class_1799> getter;
    private final ObjIntConsumer<class_1799> setter;
    private final Predicate<class_1799> canInsert;
    private final int index;
    public int field_7874;

    public class_1735(int index, IntFunction<class_1799> getter, ObjIntConsumer<class_1799> setter, Predicate<class_1799> canInsert) {
        this.index = index;
        this.getter = getter;
        this.setter = setter;
        this.canInsert = canInsert;
    }

    public class_1799 method_7677() { return getter.apply(index); }

    public boolean method_7681() { return !method_7677().method_7960(); }

    public void method_53512(class_1799 stack) { setter.accept(stack, index); }

    public void method_7673(class_1799 stack) {
        method_53512(stack);
        method_7668();
    }

    public boolean method_7680(class_1799 stack) { return canInsert.test(stack); }

    /**
     * Does nothing, where Minecraft's Slot marks its inventory dirty; no max-count or take check
     * exists either.
     */
    public void method_7668() { }

    public int method_34266() { return index; }
}
