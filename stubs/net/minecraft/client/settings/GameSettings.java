// Stand-in for the game (Minecraft 1.7.10), not the game itself: see README.
package net.minecraft.client.settings;

import java.util.ArrayList;
import java.util.List;

public class GameSettings {
    public boolean field_74319_N;
    public boolean field_82882_x;
    /** Host: the key bindings the Controls screen lists. */
    public final List<KeyBinding> keyBindings = new ArrayList<KeyBinding>();
}
