// Stand-in for Minecraft's MinecraftClient (class_310), written for this project: the client,
// started beside a stand-in server in one process as an integrated server is. Creating it runs the
// Bootstrap, then the loader calls the "client" entrypoints and the renderers are built. join(...)
// connects it to a server; tick() and render() run one client tick and one frame, calling what the
// game calls; key(...) presses and releases keys and mouse buttons.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.Executor;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.loader.impl.standin.StandInLoader;
import net.minecraft.server.MinecraftServer;

public class class_310 implements Executor {
    private static class_310 instance;

    public class_746 field_1724;
    public class_638 field_1687;
    public final class_315 field_1690 = new class_315();
    public class_437 field_1755;
    public class_239 field_1765;
    public final class_757 field_1773;
    public final class_329 field_1705 = new class_329();
    private final class_1041 window = new class_1041();
    private final class_1144 soundManager = new class_1144();
    private final class_9779 tickCounter = new class_9779();
    private final class_898 entityRenderDispatcher;
    private final Queue<Runnable> tasks = new ArrayDeque<>();
    private class_634 networkHandler;
    private class_4597.class_4598 consumers;

    public class_310() {
        instance = this;
        class_2966.method_12851();
        StandInLoader.invokeEntrypoints("client", ClientModInitializer.class, ClientModInitializer::onInitializeClient);
        field_1773 = new class_757(this);
        entityRenderDispatcher = new class_898();
    }

    public static class_310 method_1551() { return instance; }

    public class_1041 method_22683() { return window; }

    public class_634 method_1562() { return networkHandler; }

    public class_1144 method_1483() { return soundManager; }

    public class_9779 method_60646() { return tickCounter; }

    public class_898 method_1561() { return entityRenderDispatcher; }

    /** Stand-in's own: the buffers of the frame being drawn, or of the last one. */
    public class_4597.class_4598 consumers() { return consumers; }

    /** Work for the client thread: it runs at the start of the next tick. */
    @Override public void execute(Runnable task) { tasks.add(task); }

    /**
     * Stand-in's own: joins the server as a player of that name: the server makes its player, the
     * client a world with a player mirroring it, and the connection carries payloads both ways
     * (those the server sent while joining arrive first).
     */
    public class_3222 join(MinecraftServer server, String name) {
        class_3222 serverPlayer = server.join(name);
        field_1687 = new class_638();
        field_1724 = new class_746(field_1687, name);
        field_1724.method_5838(serverPlayer.method_5628());
        field_1724.method_33574(serverPlayer.method_19538());
        field_1687.method_8649(field_1724);
        networkHandler = new class_634(this, serverPlayer);
        networkHandler.sync();
        List<Map.Entry<class_2960, byte[]>> early = List.copyOf(serverPlayer.field_13987.sent);
        serverPlayer.field_13987.client = networkHandler::receive;
        early.forEach(e -> networkHandler.receive(e.getKey(), e.getValue()));
        return serverPlayer;
    }

    /** Stand-in's own: a key or mouse button (by GLFW code) goes down or up. */
    public void key(int code, boolean down) {
        if (down) class_3675.DOWN.add(code); else class_3675.DOWN.remove(code);
        class_304.setKeyPressed(code, down);
    }

    /** Stand-in's own: one client tick: queued work, input (use presses), the world, the connection, END_CLIENT_TICK. */
    public void tick() {
        // Every task queued through execute waits for this point, even one queued on the client
        // thread, which Minecraft's executor would run at once.
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
        while (field_1690.field_1904.method_1436()) {
            if (field_1724 != null && field_1755 == null) method_1583();
        }
        if (field_1687 != null) field_1687.tick();
        if (networkHandler != null) networkHandler.sync();
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    /** Uses the item in the first hand that holds one, as the server is asked to. */
    private void method_1583() {
        // Ignores the crosshair target, so no block or entity is used, unlike Minecraft's item
        // use, which tries them before the item itself.
        for (class_1268 hand : class_1268.values()) {
            if (!field_1724.method_5998(hand).method_7960()) {
                networkHandler.interactItem(hand);
                return;
            }
        }
    }

    /** Stand-in's own: one frame: the world (entities, then the hands in first person), then the HUD. */
    public class_4597.class_4598 render() {
        consumers = new class_4597.class_4598(new class_9799(1 << 16), new LinkedHashMap<>());
        if (field_1687 == null) return consumers;
        field_1773.method_3188(tickCounter);
        if (!field_1690.field_1842) {
            class_332 context = new class_332(this, consumers);
            field_1705.method_1753(context, tickCounter);
            context.method_51452();
        }
        return consumers;
    }
}
