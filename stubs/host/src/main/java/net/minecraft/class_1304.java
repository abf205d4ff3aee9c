// Stand-in for Minecraft's EquipmentSlot (class_1304), written for this project from the mod's calls.
package net.minecraft;

public enum class_1304 {
    field_6173(0), field_6171(1), field_6166(0), field_6172(1), field_6174(2), field_6169(3), field_48824(4);

    private final int index;

    class_1304(int index) {
        this.index = index;
    }

    /** Index inside its group (hands or armour). */
    public int method_5927() { return index; }

    /** Is this one of the four armour slots? */
    public boolean method_46643() {
        return this == field_6166 || this == field_6172 || this == field_6174 || this == field_6169;
    }
}
