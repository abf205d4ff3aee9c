// Stand-in for Minecraft's AnvilScreenHandler (class_1706), written for this project from the
// mod's calls: two inputs, one output; repairing with the item's repair material.
package net.minecraft;

public class class_1706 extends class_1703 {
    private final class_2371<class_1799> inputs = class_2371.method_10213(3, class_1799.field_8037);
    private final class_3915 field_7770 = class_3915.method_17403();
    private int field_7776;
    private String field_7774;
    private final class_1657 player;

    public class_1706(class_1657 player) {
        this.player = player;
        method_7621(new class_1735(0, inputs::get, (s, i) -> { inputs.set(i, s); method_7609(); }, s -> true));
        method_7621(new class_1735(1, inputs::get, (s, i) -> { inputs.set(i, s); method_7609(); }, s -> true));
        method_7621(new class_1735(2, inputs::get, (s, i) -> inputs.set(i, s), s -> false));
    }

    /** An input changed. */
    public void method_7609() { method_24928(); }

    public int method_17389() { return field_7770.method_17407(); }

    public boolean method_7625(String name) {
        this.field_7774 = name;
        method_24928();
        return true;
    }

    /** The output for the inputs: the left item repaired by a quarter per material item. */
    public void method_24928() {
        class_1799 left = inputs.get(0), right = inputs.get(1);
        field_7776 = 0;
        field_7770.method_17404(0);
        // Only repair by material gives an output; renaming alone, two matching items or enchanted
        // books give none, and the stored name never reaches the output, unlike Minecraft's anvil.
        if (left.method_7960() || right.method_7960() || !left.method_7963() || !left.method_7909().method_7878(left, right)) {
            inputs.set(2, class_1799.field_8037);
            return;
        }
        class_1799 out = left.method_7972();
        int step = Math.max(1, out.method_7936() / 4);
        int used = 0;
        while (out.method_7919() > 0 && used < right.method_7947()) {
            out.method_7974(out.method_7919() - step);
            used++;
        }
        // The level cost is just the number of material items used, with no base cost, prior-work
        // penalty or rename cost.
        field_7776 = used;
        field_7770.method_17404(used);
        inputs.set(2, out);
    }

    /** Taking the output spends the left item, the used material and the level cost. */
    public class_1799 takeOutput() {
        class_1799 out = inputs.get(2);
        if (out.method_7960() || player.field_7520 < field_7770.method_17407() && !player.method_7337()) return class_1799.field_8037;
        if (!player.method_7337()) player.field_7520 -= field_7770.method_17407();
        inputs.set(0, class_1799.field_8037);
        class_1799 right = inputs.get(1);
        right.method_7934(field_7776 > 0 ? field_7776 : right.method_7947());
        inputs.set(2, class_1799.field_8037);
        field_7770.method_17404(0);
        return out;
    }
}
