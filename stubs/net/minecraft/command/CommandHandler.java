// Stand-in for the game (Minecraft 1.7.10), not the game itself: see README.
package net.minecraft.command;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.util.ChatComponentText;

/** The server's commands by name and alias; executeCommand counts 1 for a command that ran. */
public class CommandHandler implements ICommandManager {
    private final Map<String, ICommand> commands = new HashMap<String, ICommand>();

    /** Host: registerCommand. */
    public void registerCommand(ICommand command) {
        commands.put(command.func_71517_b(), command);
        if (command.func_71514_a() != null) {
            for (Object alias : command.func_71514_a()) if (!commands.containsKey(alias)) commands.put((String) alias, command);
        }
    }

    /**
     * Unlike the game, which expands a player selector and counts one run per matched player, this
     * stub runs the command once, so it gives only 0 or 1, and its messages are plain text rather
     * than translated.
     */
    @Override
    public int func_71556_a(ICommandSender sender, String line) {
        String trimmed = line.trim();
        String[] words = (trimmed.startsWith("/") ? trimmed.substring(1) : trimmed).split(" ");
        ICommand command = commands.get(words[0]);
        if (command == null) {
            sender.func_145747_a(new ChatComponentText("Unknown command. Try /help for a list of commands"));
            return 0;
        }
        if (!command.func_71519_b(sender)) {
            sender.func_145747_a(new ChatComponentText("You do not have permission to use this command."));
            return 0;
        }
        try {
            command.func_71515_b(sender, Arrays.copyOfRange(words, 1, words.length));
            return 1;
        } catch (RuntimeException e) {
            sender.func_145747_a(new ChatComponentText(String.valueOf(e.getMessage())));
            return 0;
        }
    }
}
