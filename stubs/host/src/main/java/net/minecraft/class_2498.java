// Stand-in for Minecraft's BlockSoundGroup (class_2498), written for this project from the mod's calls.
package net.minecraft;

public class class_2498 {
    public static final class_2498 field_11544 = new class_2498("stone");
    public static final class_2498 field_11543 = new class_2498("wool");

    /**
     * Only place and break sounds exist here, with no volume, pitch or other sounds as in the
     * game.
     */
    private final class_3414 placeSound;
    private final class_3414 breakSound;

    private class_2498(String name) {
        this.placeSound = class_3414.method_47908(class_2960.method_60656("block." + name + ".place"));
        this.breakSound = class_3414.method_47908(class_2960.method_60656("block." + name + ".break"));
    }

    public class_3414 method_10598() { return placeSound; }

    public class_3414 method_10595() { return breakSound; }
}
