// Stand-in for Minecraft's Entity (class_1297), written for this project from the mod's calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.server.MinecraftServer;

public abstract class class_1297 {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private final class_1299<?> type;
    private class_1937 world;
    private int id = NEXT_ID.getAndIncrement();
    protected UUID uuid = UUID.randomUUID();
    private class_243 pos = class_243.field_1353;
    private class_243 velocity = class_243.field_1353;
    private float yaw;
    private float pitch;
    private boolean removed;
    private boolean noGravity;
    private boolean sneaking;
    private class_1297 vehicle;
    private final List<class_1297> passengers = new ArrayList<>();
    public int field_6012;
    public float field_6017;
    protected final class_5819 random = class_5819.method_43047();

    protected class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world;
    }

    public class_1299<?> method_5864() { return type; }

    public class_1937 method_37908() { return world; }

    public void setWorld(class_1937 world) { this.world = world; }

    public MinecraftServer method_5682() {
        return world instanceof class_3218 sw ? sw.method_8503() : null;
    }

    public int method_5628() { return id; }

    public void method_5838(int id) { this.id = id; }

    public UUID method_5667() { return uuid; }

    public class_2561 method_5477() {
        return class_2561.method_43471("entity." + String.valueOf(class_7923.field_41177.method_10221(type)).replace(':', '.'));
    }

    public class_2561 method_5476() { return method_5477(); }

    public class_243 method_19538() { return pos; }

    public double method_23317() { return pos.field_1352; }

    public double method_23318() { return pos.field_1351; }

    public double method_23321() { return pos.field_1350; }

    public class_2338 method_24515() { return class_2338.method_49638(pos); }

    public void method_5814(double x, double y, double z) { this.pos = new class_243(x, y, z); }

    public void method_33574(class_243 pos) { method_5814(pos.field_1352, pos.field_1351, pos.field_1350); }

    public void method_5808(double x, double y, double z, float yaw, float pitch) {
        method_5814(x, y, z);
        method_36456(yaw);
        method_36457(pitch);
    }

    public class_243 method_18798() { return velocity; }

    public void method_18799(class_243 velocity) { this.velocity = velocity; }

    public void method_18800(double x, double y, double z) { method_18799(new class_243(x, y, z)); }

    public float method_36454() { return yaw; }

    public float method_36455() { return pitch; }

    public void method_36456(float yaw) { this.yaw = yaw; }

    public void method_36457(float pitch) { this.pitch = pitch; }

    public void method_5847(float headYaw) { }

    public void method_5636(float bodyYaw) { }

    public float method_17681() { return type.method_17685(); }

    public float method_17682() { return type.method_17686(); }

    public float method_5751() { return method_17682() * 0.85f; }

    public class_243 method_33571() { return pos.method_1031(0, method_5751(), 0); }

    /**
     * tickDelta is ignored, so there is no interpolation between ticks.
     */
    public class_243 method_5836(float tickDelta) { return method_33571(); }

    /** Where the entity is drawn between ticks; the stand-in's entities are where they are. */
    public class_243 method_30950(float tickDelta) { return pos; }

    public class_243 method_5828(float tickDelta) { return method_5720(); }

    public class_243 method_5720() { return class_243.method_1030(pitch, yaw); }

    public class_238 method_5829() {
        double w = method_17681() / 2;
        return new class_238(pos.field_1352 - w, pos.field_1351, pos.field_1350 - w, pos.field_1352 + w, pos.field_1351 + method_17682(), pos.field_1350 + w);
    }

    public double method_5858(class_1297 other) { return pos.method_1025(other.pos); }

    public float method_5739(class_1297 other) { return (float) pos.method_1022(other.pos); }

    public double method_5707(class_243 v) { return pos.method_1025(v); }

    public boolean method_31481() { return removed; }

    /**
     * Only sets the flag, and nothing is taken out of the world.
     */
    public void method_31472() { removed = true; }

    public boolean method_5805() { return !removed; }

    /**
     * Minecraft's base Entity returns false here. This stub returns true for any entity not
     * removed.
     */
    public boolean method_5863() { return !removed; }

    public boolean method_7325() { return false; }

    public boolean method_5715() { return sneaking; }

    public void method_5660(boolean sneaking) { this.sneaking = sneaking; }

    public boolean method_5624() { return false; }

    /**
     * Always on the ground, whatever the position.
     */
    public boolean method_24828() { return true; }

    public void method_5875(boolean noGravity) { this.noGravity = noGravity; }

    public boolean method_5740() { return noGravity; }

    public boolean method_5767() { return false; }

    /**
     * Always true, at any distance.
     */
    public boolean method_5640(double distance) { return true; }

    public class_3419 method_5634() { return class_3419.field_15254; }

    public class_5819 method_59922() { return random; }

    public void method_5783(class_3414 sound, float volume, float pitch) {
        world.method_43128(null, pos.field_1352, pos.field_1351, pos.field_1350, sound, method_5634(), volume, pitch);
    }

    public class_1297 method_5854() { return vehicle; }

    public boolean method_5765() { return vehicle != null; }

    public List<class_1297> method_5685() { return passengers; }

    public class_1297 method_31483() { return passengers.isEmpty() ? null : passengers.get(0); }

    public boolean method_5804(class_1297 vehicle) {
        // Refuses while already riding, where Minecraft dismounts first and then mounts the new
        // vehicle.
        if (vehicle == this || this.vehicle != null) return false;
        this.vehicle = vehicle;
        vehicle.passengers.add(this);
        return true;
    }

    public void method_5848() {
        if (vehicle != null) {
            vehicle.passengers.remove(this);
            vehicle = null;
        }
    }

    public boolean method_5643(class_1282 source, float amount) { return false; }

    /** One tick. */
    public void method_5773() { method_5670(); }

    public void method_5670() { field_6012++; }

    @Override public String toString() {
        return getClass().getSimpleName() + "[" + id + " @ " + pos + "]";
    }
}
