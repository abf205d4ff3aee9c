// Stand-in for Minecraft's ClientWorld (class_638), written for this project from the mod's calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_638 extends class_1937 {
    public class_638() {
        super(true);
    }

    /**
     * A fresh list on each call; the game's returns the world's own player list.
     */
    @Override public List<class_742> method_18456() {
        List<class_742> out = new ArrayList<>();
        for (class_1297 e : entities.values()) if (e instanceof class_742 p) out.add(p);
        return out;
    }
}
