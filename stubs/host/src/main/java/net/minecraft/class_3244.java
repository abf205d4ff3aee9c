// Stand-in for Minecraft's ServerPlayNetworkHandler (class_3244), written for this project: the
// server's end of one player's connection. What it sends goes to the connected client, if any,
// and is kept in order.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;

public class class_3244 {
    public final class_3222 field_14140;
    /** Stand-in's own: every payload sent to the client, as (type, bytes). */
    public final List<Map.Entry<class_2960, byte[]>> sent = new ArrayList<>();
    /** Stand-in's own: the client at the other end. */
    public BiConsumer<class_2960, byte[]> client;

    public class_3244(class_3222 player) {
        this.field_14140 = player;
        player.field_13987 = this;
    }

    public void sendCustom(class_2960 id, byte[] bytes) {
        sent.add(Map.entry(id, bytes));
        if (client != null) client.accept(id, bytes);
    }
}
