package net.minecraft.client.renderer;

/** Stand-in for the game (Minecraft 1.7.10), not the game itself: see README. Draws nothing. */
public class RenderHelper {
    public static void func_74520_c() {}

    public static void func_74518_a() {}
}
