// Stand-in for Minecraft's RaycastContext (class_3959), written for this project from the mod's calls.
package net.minecraft;

public class class_3959 {
    final class_243 start;
    final class_243 end;
    final class_3960 shapeType;

    /**
     * Drops fluid handling and entity, which Minecraft's raycast uses.
     */
    public class_3959(class_243 start, class_243 end, class_3960 shapeType, class_242 fluidHandling, class_1297 entity) {
        this.start = start;
        this.end = end;
        this.shapeType = shapeType;
    }

    public class_243 method_17750() { return start; }

    public class_243 method_17747() { return end; }

    public enum class_3960 {
        field_17558, field_17559, field_23142, field_36338
    }

    public enum class_242 {
        field_1348, field_1347, field_1345, field_36338
    }
}
