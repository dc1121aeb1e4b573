// Stand-in for the game (Minecraft 1.7.10), not the game itself: see README.
package net.minecraft.client.gui;

/** Draws nothing. */
public class Gui {
    public static void func_73734_a(int left, int top, int right, int bottom, int color) {}
}
