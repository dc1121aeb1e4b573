// Stand-in for the game (Minecraft 1.7.10), not the game itself: see README.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.audio.SoundHandler;

public class GuiButton extends Gui {
    public int field_146127_k;
    public boolean field_146124_l = true;
    public boolean field_146125_m = true;
    public int field_146128_h;
    public int field_146129_i;
    protected int field_146120_f;
    protected int field_146121_g;
    public String field_146126_j;

    public GuiButton(int id, int x, int y, int width, int height, String text) {
        field_146127_k = id;
        field_146128_h = x;
        field_146129_i = y;
        field_146120_f = width;
        field_146121_g = height;
        field_146126_j = text;
    }

    /**
     * Records only the label, at the top left; the game draws the button and centres it.
     */
    public void func_146112_a(Minecraft mc, int mouseX, int mouseY) {
        if (field_146125_m) mc.field_71466_p.func_78261_a(field_146126_j, field_146128_h, field_146129_i, -1);
    }

    public boolean func_146116_c(Minecraft mc, int x, int y) {
        return field_146124_l && field_146125_m && x >= field_146128_h && y >= field_146129_i
                && x < field_146128_h + field_146120_f && y < field_146129_i + field_146121_g;
    }

    public void func_146113_a(SoundHandler sounds) {}
}
