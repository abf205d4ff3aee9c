// Stand-in for Minecraft's PlayerScreenHandler (class_1723), written for this project from the mod's calls.
// Slots: 0-3 armour (head to feet), 4-39 the inventory (main 0-35), 40 off hand.
package net.minecraft;

public class class_1723 extends class_1703 {
    /**
     * Minecraft's order differs: crafting slots 0-4, armour 5-8, inventory 9-44, off hand 45.
     */
    public class_1723(class_1661 inv) {
        for (int i = 0; i < 4; i++) {
            class_1304 slot = new class_1304[] {class_1304.field_6169, class_1304.field_6174, class_1304.field_6172, class_1304.field_6166}[i];
            method_7621(new class_1735(39 - i, inv::method_5438, (s, n) -> inv.method_5447(n, s),
                s -> s.method_7909() instanceof class_1738 a && a.method_7685() == slot));
        }
        for (int i = 0; i < 36; i++) {
            method_7621(new class_1735(i, inv::method_5438, (s, n) -> inv.method_5447(n, s), s -> true));
        }
        method_7621(new class_1735(40, inv::method_5438, (s, n) -> inv.method_5447(n, s), s -> true));
    }
}
