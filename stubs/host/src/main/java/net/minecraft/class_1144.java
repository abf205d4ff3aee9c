// Stand-in for Minecraft's SoundManager (class_1144), written for this project from the mod's
// calls: keeps the sounds playing on the client.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1144 {
    /** Stand-in's own: the sounds started and not stopped, in order. */
    public final List<class_1113> playing = new ArrayList<>();

    /**
     * Only records the sound, and nothing is played.
     */
    public void method_4873(class_1113 sound) { playing.add(sound); }

    public void method_4870(class_1113 sound) { playing.remove(sound); }
}
