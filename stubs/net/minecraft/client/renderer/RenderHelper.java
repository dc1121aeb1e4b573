// Stand-in for the game (Minecraft 1.7.10), not the game itself: see README.
package net.minecraft.client.renderer;

/** Draws nothing. */
public class RenderHelper {
    public static void func_74520_c() {}

    public static void func_74518_a() {}
}
