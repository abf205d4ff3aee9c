// Stand-in for Minecraft's AdvancementCriterion (class_175), written for this project from the
// mod's calls: a trigger and the items it waits for.
package net.minecraft;

import java.util.List;

public record class_175(String trigger, List<class_2960> items) {
}
