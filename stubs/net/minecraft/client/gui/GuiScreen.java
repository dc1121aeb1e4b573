// Stand-in for the game (Minecraft 1.7.10), not the game itself: see README.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;

/** The clipboard is held in memory. */
public class GuiScreen extends Gui {
    private static String clipboard = "";
    public Minecraft field_146297_k;
    public int field_146294_l;
    public int field_146295_m;
    protected List field_146292_n = new ArrayList();
    protected FontRenderer field_146289_q;

    /** Host: the buttons on the screen. */
    public List buttons() {
        return field_146292_n;
    }

    public void func_146280_a(Minecraft mc, int width, int height) {
        field_146297_k = mc;
        field_146289_q = mc.field_71466_p;
        field_146294_l = width;
        field_146295_m = height;
        field_146292_n.clear();
        func_73866_w_();
    }

    public void func_73866_w_() {}

    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        for (Object button : field_146292_n) ((GuiButton) button).func_146112_a(field_146297_k, mouseX, mouseY);
    }

    protected void func_73869_a(char character, int key) {
        // On Escape (key 1) the game also calls setIngameFocus; this stub only closes the screen.
        if (key == 1) field_146297_k.func_147108_a(null);
    }

    protected void func_73864_a(int x, int y, int button) {
        if (button != 0) return;
        for (Object o : field_146292_n) {
            GuiButton b = (GuiButton) o;
            if (b.func_146116_c(field_146297_k, x, y)) {
                b.func_146113_a(field_146297_k.func_147118_V());
                func_146284_a(b);
            }
        }
    }

    protected void func_146286_b(int x, int y, int button) {}

    protected void func_146284_a(GuiButton button) {}

    /** Turns the mouse event (display pixels, origin bottom left) into a press or a release. */
    public void func_146274_d() {
        int x = Mouse.getEventX() * field_146294_l / field_146297_k.field_71443_c;
        int y = field_146295_m - Mouse.getEventY() * field_146295_m / field_146297_k.field_71440_d - 1;
        if (Mouse.getEventButtonState()) func_73864_a(x, y, Mouse.getEventButton());
        else if (Mouse.getEventButton() != -1) func_146286_b(x, y, Mouse.getEventButton());
    }

    /** Host: handleKeyboardInput, a pressed key goes to keyTyped. */
    public void handleKeyboardInput() {
        if (Keyboard.getEventKeyState()) func_73869_a(Keyboard.getEventCharacter(), Keyboard.getEventKey());
    }

    public void func_73876_c() {}

    public void func_146281_b() {}

    public boolean func_73868_f() {
        return true;
    }

    /**
     * Only Control counts here; on a Mac the game checks the Command keys.
     */
    public static boolean func_146271_m() {
        return Keyboard.isKeyDown(Keyboard.KEY_LCONTROL) || Keyboard.isKeyDown(Keyboard.KEY_RCONTROL);
    }

    public static String func_146277_j() {
        return clipboard;
    }

    public static void func_146275_d(String text) {
        clipboard = text;
    }

    /**
     * Unlike the game, no box is drawn and lines are not moved to stay on screen.
     */
    protected void drawHoveringText(List lines, int x, int y, FontRenderer font) {
        for (int i = 0; i < lines.size(); i++) font.func_78261_a(String.valueOf(lines.get(i)), x + 12, y - 12 + i * 10, -1);
    }
}
