// Stand-in for Minecraft's SoundEvents (class_3417), written for this project: the vanilla sounds
// the mod plays (ids as a stand-in names them).
package net.minecraft;

public final class class_3417 {
    public static final class_6880<class_3414> field_14581 = entry("item.armor.equip_leather");
    public static final class_6880<class_3414> field_14862 = entry("item.armor.equip_iron");
    public static final class_3414 field_24065 = of("block.chain.break");
    public static final class_3414 field_14988 = of("item.crossbow.loading_end");
    public static final class_3414 field_16865 = of("block.grindstone.use");
    public static final class_3414 field_14559 = of("block.anvil.land");
    public static final class_3414 field_15013 = of("block.dispenser.fail");
    public static final class_3414 field_15151 = of("entity.arrow.hit");

    private static class_3414 of(String id) {
        // Registers nothing; Minecraft's sound events go into the sound registry.
        return class_3414.method_47908(class_2960.method_60656(id));
    }

    private static class_6880<class_3414> entry(String id) {
        return class_6880.method_40223(of(id));
    }

    private class_3417() {}
}
