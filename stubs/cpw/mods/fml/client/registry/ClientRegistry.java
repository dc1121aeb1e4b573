// Stand-in for the game (Minecraft 1.7.10 with Forge/FML), not the game itself: see README.
package cpw.mods.fml.client.registry;

import net.minecraft.client.Minecraft;
import net.minecraft.client.settings.KeyBinding;

/** Adds the key to the game's settings, so the Controls screen lists it. */
public class ClientRegistry {
    public static void registerKeyBinding(KeyBinding key) {
        Minecraft.func_71410_x().field_71474_y.keyBindings.add(key);
    }
}
