// The example: the host's part and no more. Run inside the stand-in loader, it starts a stand-in
// server (the loader calls the mods' main entrypoints, mixins applied as classes load), lets one
// player join, runs a few ticks, and prints what the mods registered.
package standin;

import java.util.Set;
import java.util.TreeSet;

import net.minecraft.class_1761;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

public final class Example {
    private Example() {}

    public static void main(String[] args) {
        MinecraftServer server = new MinecraftServer();
        class_3222 player = server.join("Steve");
        for (int i = 0; i < 20; i++) server.tick();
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
    }

    private static void print(String what, class_2378<?> registry) {
        Set<String> ids = new TreeSet<>();
        for (class_2960 id : registry.method_10235()) if (!id.method_12836().equals("minecraft")) ids.add(id.toString());
        System.out.println(what + " (" + ids.size() + "): " + String.join(", ", ids));
    }
}
