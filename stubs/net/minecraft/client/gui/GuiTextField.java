// Stand-in for the game (Minecraft 1.7.10), not the game itself: see README.
package net.minecraft.client.gui;

/** A one-line text box: a click inside focuses it, typing edits it at the cursor. */
public class GuiTextField {
    private final FontRenderer font;
    public int field_146209_f;
    public int field_146210_g;
    public int field_146218_h;
    private final int height;
    private String text = "";
    private int maxLength = 32, cursor, selectionEnd;
    private boolean focused;

    public GuiTextField(FontRenderer font, int x, int y, int width, int height) {
        this.font = font;
        field_146209_f = x;
        field_146210_g = y;
        field_146218_h = width;
        this.height = height;
    }

    public String func_146179_b() {
        return text;
    }

    public void func_146180_a(String value) {
        text = value.length() > maxLength ? value.substring(0, maxLength) : value;
        func_146202_e();
    }

    public void func_146185_a(boolean background) {}

    public void func_146193_g(int color) {}

    public void func_146203_f(int length) {
        maxLength = length;
        if (text.length() > length) text = text.substring(0, length);
    }

    public void func_146178_a() {}

    /** Backspace deletes the selection or the character before the cursor; a printable character is typed. */
    public boolean func_146201_a(char character, int key) {
        if (!focused) return false;
        // The game's box also handles copy, paste, arrows, Home, End and Delete; here they are
        // ignored.
        if (key == 14) {
            if (cursor == selectionEnd && cursor > 0) selectionEnd = cursor - 1;
            func_146191_b("");
            return true;
        }
        if (character < 32 || character == 127 || character == '\u00a7') return false;
        func_146191_b(String.valueOf(character));
        return true;
    }

    public void func_146192_a(int x, int y, int button) {
        // Here a click only sets focus; the game also moves the cursor there.
        focused = x >= field_146209_f && x < field_146209_f + field_146218_h && y >= field_146210_g && y < field_146210_g + height;
    }

    public boolean func_146206_l() {
        return focused;
    }

    public void func_146202_e() {
        cursor = selectionEnd = text.length();
    }

    public void func_146199_i(int position) {
        selectionEnd = Math.max(0, Math.min(position, text.length()));
    }

    public String func_146207_c() {
        return text.substring(Math.min(cursor, selectionEnd), Math.max(cursor, selectionEnd));
    }

    /** Replaces the selection, within the length limit. */
    public void func_146191_b(String value) {
        int start = Math.min(cursor, selectionEnd), end = Math.max(cursor, selectionEnd);
        String rest = text.substring(0, start) + text.substring(end);
        String added = value.substring(0, Math.min(value.length(), Math.max(0, maxLength - rest.length())));
        text = text.substring(0, start) + added + text.substring(end);
        cursor = selectionEnd = start + added.length();
    }

    public void func_146194_f() {
        // The game also draws the box and cursor and insets the text; this records only the text.
        font.func_78276_b(text, field_146209_f, field_146210_g, -1);
    }
}
