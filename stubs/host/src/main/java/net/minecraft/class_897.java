// Stand-in for Minecraft's EntityRenderer (class_897), written for this project from the mod's calls.
package net.minecraft;

public abstract class class_897<T extends class_1297> {
    protected class_897(class_5617.class_5618 context) {
    }

    /**
     * Always true here, while the game tests the entity's bounding box against the frustum.
     */
    public boolean method_3933(T entity, class_4604 frustum, double x, double y, double z) { return true; }

    public void method_3936(T entity, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {
    }

    public abstract class_2960 method_3931(T entity);
}
