// Stand-in for the game (Minecraft 1.7.10), not the game itself: see README.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.util.EnumChatFormatting;

/** Every character is 6 wide; the text drawn is kept so it can be read back. */
public class FontRenderer {
    /** Host: the text drawn since the frame began, in order. */
    public final List<String> drawn = new ArrayList<String>();
    /** Host: where each text in drawn was drawn, x and y. */
    public final List<int[]> places = new ArrayList<int[]>();

    public int func_78256_a(String text) {
        return text == null ? 0 : EnumChatFormatting.func_110646_a(text).length() * 6;
    }

    public String func_78269_a(String text, int width) {
        for (int i = 1; i <= text.length(); i++) if (func_78256_a(text.substring(0, i)) > width) return text.substring(0, i - 1);
        return text;
    }

    public int func_78261_a(String text, int x, int y, int color) {
        return func_78276_b(text, x, y, color);
    }

    public int func_78276_b(String text, int x, int y, int color) {
        drawn.add(text);
        places.add(new int[]{x, y});
        return x + func_78256_a(text);
    }

    /** Wraps the text at spaces and line breaks to lines no wider than width. */
    public List func_78271_c(String text, int width) {
        List<String> lines = new ArrayList<String>();
        for (String paragraph : text.split("\n", -1)) {
            String line = "";
            for (String word : paragraph.split(" ")) {
                String next = line.isEmpty() ? word : line + " " + word;
                if (!line.isEmpty() && func_78256_a(next) > width) {
                    lines.add(line);
                    line = word;
                } else {
                    line = next;
                }
            }
            lines.add(line);
        }
        return lines;
    }
}
