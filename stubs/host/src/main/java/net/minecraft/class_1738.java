// Stand-in for Minecraft's ArmorItem (class_1738), written for this project from the mod's calls.
package net.minecraft;

public class class_1738 extends class_1792 {
    private final class_6880<class_1741> material;
    private final class_8051 type;

    public class_1738(class_6880<class_1741> material, class_8051 type, class_1792.class_1793 settings) {
        super(settings);
        this.material = material;
        this.type = type;
    }

    public class_8051 method_48398() { return type; }

    public class_6880<class_1741> method_7686() { return material; }

    public class_1304 method_7685() { return type.method_48399(); }

    public int method_7687() { return material.comp_349().comp_2299().getOrDefault(type, 0); }

    public float method_26353() { return material.comp_349().comp_2305(); }

    @Override public boolean method_7878(class_1799 stack, class_1799 ingredient) {
        return material.comp_349().comp_2303().get().method_8093(ingredient);
    }

    /** Right-click puts the armour on, swapping with what was worn. */
    @Override public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 held = user.method_5998(hand);
        class_1304 slot = method_7685();
        class_1799 worn = user.method_6118(slot);
        // No curse-of-binding check and no creative copy, unlike Minecraft, where a creative
        // player keeps the held stack.
        if (class_1799.method_31577(held, worn)) {
            return class_1271.method_22431(held);
        }
        user.method_5673(slot, held.method_7972());
        user.method_6122(hand, worn.method_7972());
        return class_1271.method_22427(user.method_5998(hand));
    }

    public enum class_8051 {
        field_41934(class_1304.field_6169, 11), field_41935(class_1304.field_6174, 16),
        field_41936(class_1304.field_6172, 15), field_41937(class_1304.field_6166, 13),
        field_48838(class_1304.field_48824, 11);

        private final class_1304 slot;
        private final int baseDurability;

        class_8051(class_1304 slot, int baseDurability) {
            this.slot = slot;
            this.baseDurability = baseDurability;
        }

        public class_1304 method_48399() { return slot; }

        public int method_56690(int multiplier) { return baseDurability * multiplier; }
    }
}
