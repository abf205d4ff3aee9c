// Stand-in for Minecraft's ModelTransformationMode (class_811), written for this project from the mod's calls.
package net.minecraft;

public enum class_811 {
    field_4323, field_4320, field_4321, field_4322, field_4317
}
