// Stand-in for Danny's AoT's daot.BladeItem, written for this project from the mod's calls.
package daot;

import java.util.List;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2561;

/** The ODM blade handle: custom data BladeState (non-zero = blades in) and ThunderSpear (a spear mounted). */
public class BladeItem extends class_1792 {
    public BladeItem(class_1793 settings) {
        super(settings);
    }

    public static void setThunderSpear(class_1799 stack, boolean loaded) {
        DannysAot.editData(stack, nbt -> nbt.method_10556("ThunderSpear", loaded));
    }

    public static boolean hasThunderSpear(class_1799 stack) {
        return DannysAot.data(stack).method_10577("ThunderSpear");
    }

    public static void reloadBlade(class_1799 stack) {
        DannysAot.editData(stack, nbt -> nbt.method_10569("BladeState", 1));
    }

    public static boolean isLoaded(class_1799 stack) {
        return DannysAot.data(stack).method_10550("BladeState") != 0;
    }

    @Override
    public void method_7851(class_1799 stack, class_9635 context, List<class_2561> tooltip, class_1836 type) {
        tooltip.add(class_2561.method_43470("Thunder Spears: " + (hasThunderSpear(stack) ? 1 : 0)));
    }
}
