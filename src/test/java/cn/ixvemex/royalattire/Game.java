package cn.ixvemex.royalattire;

import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/** The stand-in game, started once for all tests the way the host starts it. */
final class Game {
    private static MinecraftServer server;

    private Game() {}

    static synchronized MinecraftServer server() {
        if (server == null) {
            server = new MinecraftServer();
        }
        return server;
    }

    static class_3222 join(String name) {
        return server().join(name);
    }
}
