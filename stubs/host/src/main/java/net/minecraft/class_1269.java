// Stand-in for Minecraft's ActionResult (class_1269), written for this project from the mod's calls.
package net.minecraft;

public enum class_1269 {
    field_5812, field_21466, field_5811, field_5814;

    /** Did the action take place? */
    public boolean method_23665() {
        return this == field_5812 || this == field_21466;
    }
}
