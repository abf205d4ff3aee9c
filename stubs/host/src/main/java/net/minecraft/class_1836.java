// Stand-in for Minecraft's TooltipType (class_1836), written for this project from the mod's calls.
package net.minecraft;

public interface class_1836 {
    class_1836 field_41070 = () -> false;
    class_1836 field_41071 = () -> true;

    /**
     * Only the advanced flag here; Minecraft's type also tells whether it is for creative.
     */
    boolean method_8035();
}
