// Stand-in for Minecraft's ScreenHandler (class_1703), written for this project from the mod's calls.
package net.minecraft;

public abstract class class_1703 {
    public final class_2371<class_1735> field_7761 = class_2371.method_10211();
    private class_1799 cursorStack = class_1799.field_8037;
    /** Stand-in's own: how often the screen was resent to the client. */
    public int syncCount;

    protected class_1735 method_7621(class_1735 slot) {
        slot.field_7874 = field_7761.size();
        field_7761.add(slot);
        return slot;
    }

    public class_1735 method_7611(int index) { return field_7761.get(index); }

    public class_1799 method_34255() { return cursorStack; }

    public void method_34254(class_1799 stack) { this.cursorStack = stack; }

    /** Resends every slot to the client. */
    public void method_34252() { syncCount++; }

    public void method_7623() { }

    /**
     * A click on a slot: pick up and put down (left click, button 0) or half and one (right
     * click, button 1); THROW (button 0 one item, 1 all) drops the slot's stack.
     */
    public void method_7593(int slotIndex, int button, class_1713 action, class_1657 player) {
        if (slotIndex < 0 || slotIndex >= field_7761.size()) return;
        class_1735 slot = method_7611(slotIndex);
        class_1799 inSlot = slot.method_7677();
        if (action == class_1713.field_7795) {
            if (!inSlot.method_7960()) player.method_7328(inSlot.method_7971(button == 0 ? 1 : inSlot.method_7947()), true);
            return;
        }
        // Every action but PICKUP and THROW is ignored, and a click outside the slots is rejected
        // above, where Minecraft drops the cursor stack.
        if (action != class_1713.field_7790) return;
        if (cursorStack.method_7960()) {
            if (!inSlot.method_7960()) {
                int n = button == 0 ? inSlot.method_7947() : (inSlot.method_7947() + 1) / 2;
                cursorStack = inSlot.method_7971(n);
                slot.method_7668();
            }
        } else if (slot.method_7680(cursorStack)) {
            if (inSlot.method_7960()) {
                int n = button == 0 ? cursorStack.method_7947() : 1;
                slot.method_7673(cursorStack.method_7971(n));
            } else if (class_1799.method_31577(inSlot, cursorStack)) {
                int n = Math.min(button == 0 ? cursorStack.method_7947() : 1, inSlot.method_7914() - inSlot.method_7947());
                inSlot.method_7933(n);
                cursorStack.method_7934(n);
                slot.method_7668();
            } else if (button == 0) {
                slot.method_7673(cursorStack);
                cursorStack = inSlot;
            }
        }
    }
}
