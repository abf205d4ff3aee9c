// Stand-in for Minecraft's Random (class_5819), written for this project from the mod's calls.
package net.minecraft;

public class class_5819 {
    private final java.util.Random random;

    public class_5819(long seed) {
        this.random = new java.util.Random(seed);
    }

    public static class_5819 method_43047() { return new class_5819(System.nanoTime()); }

    public float method_43057() { return random.nextFloat(); }

    public double method_43058() { return random.nextDouble(); }

    public int method_43048(int bound) { return random.nextInt(bound); }

    public boolean method_43056() { return random.nextBoolean(); }

    public double method_43059() { return random.nextGaussian(); }

    public void method_43052(long seed) { random.setSeed(seed); }
}
