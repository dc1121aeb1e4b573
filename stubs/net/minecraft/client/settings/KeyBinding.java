// Stand-in for the game (Minecraft 1.7.10), not the game itself: see README.
package net.minecraft.client.settings;

import java.util.ArrayList;
import java.util.List;

/** Counts the presses of its key; code 0 is unbound. */
public class KeyBinding {
    private static final List<KeyBinding> ALL = new ArrayList<KeyBinding>();
    private final String description;
    private int keyCode;
    private int presses;

    public KeyBinding(String description, int keyCode, String category) {
        this.description = description;
        this.keyCode = keyCode;
        ALL.add(this);
    }

    public boolean func_151468_f() {
        if (presses == 0) return false;
        presses--;
        return true;
    }

    public int func_151463_i() {
        return keyCode;
    }

    /** Host: getKeyDescription. */
    public String getKeyDescription() {
        return description;
    }

    /** Host: binds another key, as the Controls screen does. */
    public void setKeyCode(int keyCode) {
        this.keyCode = keyCode;
    }

    /** Host: a press of the key counts for each binding of it. */
    public static void onTick(int keyCode) {
        if (keyCode == 0) return;
        for (KeyBinding binding : ALL) if (binding.keyCode == keyCode) binding.presses++;
    }
}
