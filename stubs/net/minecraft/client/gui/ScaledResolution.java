// Stand-in for the game (Minecraft 1.7.10), not the game itself: see README.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;

/** The largest scale that keeps at least 320x240 GUI units (GUI scale "auto"). */
public class ScaledResolution {
    private final int width, height, scale;

    public ScaledResolution(Minecraft mc, int width, int height) {
        int factor = 1;
        while (width / (factor + 1) >= 320 && height / (factor + 1) >= 240) factor++;
        scale = factor;
        this.width = width / factor;
        this.height = height / factor;
    }

    public int func_78326_a() {
        return width;
    }

    public int func_78328_b() {
        return height;
    }

    public int func_78325_e() {
        return scale;
    }
}
