// Stand-in for the game (Minecraft 1.7.10), not the game itself: see README.
package net.minecraft.util;

/** Only its formatting-code stripper. */
public enum EnumChatFormatting {
    ;

    public static String func_110646_a(String text) {
        return text == null ? null : text.replaceAll("(?i)\u00a7[0-9a-fk-or]", "");
    }
}
