// Stand-in for the game (Minecraft 1.7.10), not the game itself: see README.
package net.minecraft.command;

public interface ICommandManager {
    int func_71556_a(ICommandSender sender, String line);
}
