// Stand-in for Minecraft's LivingEntityRenderer (class_922), written for this project from the
// mod's calls: turns into model space, draws the model, then each feature in order.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_922<T extends class_1309, M extends class_572<T>> extends class_897<T> implements class_3883<T, M> {
    protected final M field_4737;
    protected final List<class_3887<T, M>> field_4738 = new ArrayList<>();

    protected class_922(class_5617.class_5618 context, M model) {
        super(context);
        this.field_4737 = model;
    }

    @Override public M method_4038() { return field_4737; }

    public final boolean method_4046(class_3887<T, M> feature) { return field_4738.add(feature); }

    @Override public void method_3936(T entity, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {
        matrices.method_22903();
        matrices.method_22907(class_7833.field_40716.rotationDegrees(180 - yaw));
        matrices.method_22905(-1, -1, 1);
        matrices.method_46416(0, -1.501f, 0);
        float limbAngle = entity.field_42108.method_48572(tickDelta), limbDistance = entity.field_42108.method_48570(tickDelta);
        // This stub always passes 0 for head yaw and uses the default overlay, while the game
        // passes head yaw relative to the body and tints the model red when it is hurt.
        field_4737.method_17087(entity, limbAngle, limbDistance, entity.field_6012 + tickDelta, 0, entity.method_36455());
        field_4737.method_60879(matrices, vertexConsumers.getBuffer(class_1921.method_23578(method_3931(entity))), light, class_4608.field_21444);
        for (class_3887<T, M> feature : field_4738) {
            feature.method_4199(matrices, vertexConsumers, light, entity, limbAngle, limbDistance, tickDelta,
                entity.field_6012 + tickDelta, 0, entity.method_36455());
        }
        matrices.method_22909();
    }
}
