// Stand-in for Danny's AoT's daot.APGGunItem, written for this project from the mod's calls.
package daot;

import net.minecraft.class_1792;

/** The APG gun (the mod matches it by class name). */
public class APGGunItem extends class_1792 {
    public APGGunItem(class_1793 settings) {
        super(settings);
    }
}
