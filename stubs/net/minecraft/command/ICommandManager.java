package net.minecraft.command;

/** Stand-in for the game (Minecraft 1.7.10), not the game itself: see README. */
public interface ICommandManager {
    int func_71556_a(ICommandSender sender, String line);
}
