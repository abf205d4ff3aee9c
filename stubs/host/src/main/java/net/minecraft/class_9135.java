// Stand-in for Minecraft's PacketCodecs (class_9135), written for this project from the mod's calls.
package net.minecraft;

public interface class_9135 {
    class_9139<class_2540, Integer> field_48550 = class_9139.method_56437((buf, v) -> buf.method_10804(v), class_2540::method_10816);
    class_9139<class_2540, Long> field_48551 = class_9139.method_56437((buf, v) -> buf.method_10791(v), class_2540::method_10792);
}
