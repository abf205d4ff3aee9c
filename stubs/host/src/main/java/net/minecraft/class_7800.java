// Stand-in for Minecraft's RecipeCategory (class_7800), written for this project from the mod's calls.
package net.minecraft;

public enum class_7800 {
    /**
     * This stub has four of the game's categories; the game's enum also has others, such as
     * redstone and food.
     */
    field_40634("building_blocks"), field_40639("combat"), field_40638("tools"), field_40642("misc");

    private final String name;

    class_7800(String name) {
        this.name = name;
    }

    public String getName() { return name; }
}
