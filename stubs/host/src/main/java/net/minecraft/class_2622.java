// Stand-in for Minecraft's BlockEntityUpdateS2CPacket (class_2622), written for this project from
// the mod's calls: a block entity's position, type and data as sent to clients.
package net.minecraft;

public final class class_2622 implements class_2596<class_2602> {
    public final class_2338 pos;
    public final class_2591<?> type;
    public final class_2487 nbt;

    private class_2622(class_2338 pos, class_2591<?> type, class_2487 nbt) {
        this.pos = pos;
        this.type = type;
        this.nbt = nbt;
    }

    public static class_2622 method_38585(class_2586 be) {
        // The fixed STANDIN registries are passed here, where the game passes the world's registry
        // manager.
        return new class_2622(be.method_11016(), be.method_11017(), be.method_16887(class_7225.class_7874.STANDIN));
    }
}
