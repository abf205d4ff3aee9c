// Stand-in for Minecraft's ProjectileEntity (class_1676), written for this project from the mod's calls.
package net.minecraft;

public abstract class class_1676 extends class_1297 {
    private class_1297 owner;

    protected class_1676(class_1299<? extends class_1676> type, class_1937 world) {
        super(type, world);
    }

    public void method_7432(class_1297 owner) { this.owner = owner; }

    public class_1297 method_24921() { return owner; }

    /** Can this projectile hit the entity? Living, hittable things that are not spectators. */
    protected boolean method_26958(class_1297 entity) {
        // No owner or shared-vehicle check, unlike Minecraft's ProjectileEntity.
        return entity.method_5863() && !(entity instanceof class_1657 p && p.method_7325());
    }
}
