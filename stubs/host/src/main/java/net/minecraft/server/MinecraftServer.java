// Stand-in for Minecraft's MinecraftServer, written for this project: one world, its players, and
// a tick that fires Fabric's server tick events around the world's tick.
package net.minecraft.server;

import java.util.List;
import java.util.concurrent.Executor;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_2966;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3324;

public class MinecraftServer implements Executor {
    private final class_3324 playerManager = new class_3324(this);
    private final class_3218 overworld;
    private int ticks;

    public MinecraftServer() {
        class_2966.method_12851();
        this.overworld = new class_3218(this);
    }

    public class_3324 method_3760() { return playerManager; }

    public class_3218 method_30002() { return overworld; }

    /**
     * This stub has only the overworld, while the game's server also holds the nether and the end.
     */
    public Iterable<class_3218> method_3738() { return List.of(overworld); }

    public int method_3780() { return ticks; }

    /** Work for the server thread; the stand-in runs everything on it, so it runs now. */
    @Override public void execute(Runnable task) { task.run(); }

    /** Stand-in's own: a player by that name joins the world at the origin. */
    public class_3222 join(String name) {
        class_3222 player = new class_3222(this, overworld, name);
        playerManager.method_14570(player);
        return player;
    }

    public void tick() {
        ticks++;
        ServerTickEvents.START_SERVER_TICK.invoker().onStartTick(this);
        overworld.tick();
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }
}
