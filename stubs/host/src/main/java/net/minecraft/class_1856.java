// Stand-in for Minecraft's Ingredient (class_1856), written for this project from the mod's calls.
package net.minecraft;

import java.util.List;

public final class class_1856 {
    public static final class_1856 field_9017 = new class_1856(List.of());
    private final List<class_1792> items;

    private class_1856(List<class_1792> items) {
        this.items = items;
    }

    public static class_1856 method_8091(class_1935... items) {
        return new class_1856(java.util.Arrays.stream(items).map(class_1935::method_8389).toList());
    }

    /**
     * The empty ingredient matches nothing here, while Minecraft's matches an empty stack.
     */
    public boolean method_8093(class_1799 stack) {
        return stack != null && !stack.method_7960() && items.contains(stack.method_7909());
    }

    public List<class_1792> items() { return items; }
}
