// The example: the host's part and no more. Run inside the stand-in loader, it starts a stand-in
// server and beside it a stand-in client (the loader calls the mods' main, then client entrypoints,
// mixins applied as classes load). The client joins; for 20 ticks both sides tick and the client
// draws a frame, its player wearing the coat, holding the pistol, aiming and pressing H. It prints
// what the mods registered and the payloads that crossed each way.
package standin;

import java.util.Set;
import java.util.TreeSet;

import net.minecraft.class_1268;
import net.minecraft.class_1304;
import net.minecraft.class_1761;
import net.minecraft.class_1799;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

import org.lwjgl.glfw.GLFW;

public final class Example {
    private Example() {}

    public static void main(String[] args) {
        MinecraftServer server = new MinecraftServer();
        class_310 client = new class_310();
        class_3222 player = client.join(server, "Steve");
        player.method_5673(class_1304.field_6174, new class_1799(class_7923.field_41178.method_10223(class_2960.method_60655("los_gear", "royal_trench_coat"))));
        player.method_6122(class_1268.field_5808, new class_1799(class_7923.field_41178.method_10223(class_2960.method_60655("los_gear", "mauser_rifle"))));
        for (int i = 0; i < 20; i++) {
            client.key(GLFW.GLFW_MOUSE_BUTTON_RIGHT, i >= 5 && i < 10);
            client.key(GLFW.GLFW_KEY_H, i == 12);
            server.tick();
            client.tick();
            client.render();
        }
        System.out.println(player.method_5477().getString() + " joined; " + server.method_3780() + " ticks run");

        print("items", class_7923.field_41178);
        print("blocks", class_7923.field_41175);
        print("block entity types", class_7923.field_41181);
        print("entity types", class_7923.field_41177);
        print("data components", class_7923.field_49658);
        print("armor materials", class_7923.field_48976);
        for (class_2960 id : class_7923.field_44687.method_10235()) {
            class_1761 tab = class_7923.field_44687.method_10223(id);
            tab.method_47306(new class_1761.class_8128(true));
            System.out.println("creative tab " + id + " (" + tab.method_7737().getString() + "): "
                + tab.method_47313().size() + " items");
        }
        System.out.println("payloads sent to " + player.method_5477().getString() + ": "
            + player.field_13987.sent.stream().map(e -> e.getKey().toString()).distinct().toList());
        System.out.println("payloads from " + player.method_5477().getString() + "'s client: "
            + client.method_1562().sent.stream().map(e -> e.getKey().toString()).distinct().toList());
    }

    private static void print(String what, class_2378<?> registry) {
        Set<String> ids = new TreeSet<>();
        for (class_2960 id : registry.method_10235()) if (!id.method_12836().equals("minecraft")) ids.add(id.toString());
        System.out.println(what + " (" + ids.size() + "): " + String.join(", ", ids));
    }
}
