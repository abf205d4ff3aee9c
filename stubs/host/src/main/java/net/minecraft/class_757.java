// Stand-in for Minecraft's GameRenderer (class_757), written for this project from the mod's calls:
// each frame it moves the camera, takes the field of view, draws the world's entities and, in first
// person, the hands.
package net.minecraft;

import org.joml.Quaternionf;

public class class_757 {
    /** Full light, sky and block. */
    private static final int LIGHT = 0xF000F0;
    private final class_310 client;
    private final class_4184 camera = new class_4184();
    private final class_759 heldItemRenderer;

    public class_757(class_310 client) {
        this.client = client;
        this.heldItemRenderer = new class_759();
    }

    public class_4184 method_19418() { return camera; }

    /** The field of view in degrees: the stand-in's options keep it at 70. */
    private double method_3196(class_4184 camera, float tickDelta, boolean changingFov) {
        // Always 70 in this stub, whatever the arguments; the game starts from the field-of-view
        // option and changes it for effects such as sprinting or being underwater.
        return 70.0;
    }

    public void method_3188(class_9779 tickCounter) {
        float delta = tickCounter.method_60637(true);
        boolean firstPerson = client.field_1690.method_31044().method_31034();
        camera.method_19321(client.field_1687, client.field_1724, !firstPerson, false, delta);
        method_3196(camera, delta, true);
        class_4587 matrices = new class_4587();
        matrices.method_22907(camera.method_23767().conjugate(new Quaternionf()));
        class_4597.class_4598 consumers = client.consumers();
        class_243 cam = camera.method_19326();
        for (class_1297 entity : client.field_1687.entities()) {
            if (entity == client.field_1724 && firstPerson) continue;
            class_243 p = entity.method_30950(delta);
            // Every entity is drawn at full light here, while the game looks up each entity's
            // light from the world around it.
            client.method_1561().method_3954(entity, p.field_1352 - cam.field_1352, p.field_1351 - cam.field_1351,
                p.field_1350 - cam.field_1350, entity.method_36454(), delta, matrices, consumers, LIGHT);
        }
        consumers.method_22993();
        if (firstPerson) {
            method_3196(camera, delta, false);
            heldItemRenderer.renderHands(delta, new class_4587(), consumers, client.field_1724, LIGHT);
            consumers.method_22993();
        }
        if (!matrices.isEmpty()) throw new IllegalStateException("Pose stack not empty");
    }
}
