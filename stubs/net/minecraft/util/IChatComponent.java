// Stand-in for the game (Minecraft 1.7.10), not the game itself: see README.
package net.minecraft.util;

public interface IChatComponent {
    String func_150260_c();
}
