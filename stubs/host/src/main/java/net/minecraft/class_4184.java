// Stand-in for Minecraft's Camera (class_4184), written for this project from the mod's calls: it
// follows the focused entity's eyes (four blocks behind them in third person).
package net.minecraft;

import org.joml.Quaternionf;

public class class_4184 {
    private class_243 pos = class_243.field_1353;
    private float field_18718;
    private float field_18717;
    private final Quaternionf rotation = new Quaternionf();

    public void method_19321(class_1922 area, class_1297 focusedEntity, boolean thirdPerson, boolean inverseView, float tickDelta) {
        method_19325(focusedEntity.method_36454(), focusedEntity.method_36455());
        pos = focusedEntity.method_5836(tickDelta);
        // Always four blocks, unclipped by walls, and front view keeps the camera's facing;
        // Minecraft clips the distance and turns it round.
        if (thirdPerson) pos = pos.method_1020(focusedEntity.method_5828(tickDelta).method_1021(inverseView ? -4 : 4));
    }

    /** Yaw and pitch in degrees; the view looks down -Z turned to them. */
    protected void method_19325(float yaw, float pitch) {
        field_18718 = yaw;
        field_18717 = pitch;
        rotation.rotationYXZ((float) Math.PI - (float) Math.toRadians(yaw), -(float) Math.toRadians(pitch), 0);
    }

    public class_243 method_19326() { return pos; }

    public Quaternionf method_23767() { return rotation; }
}
