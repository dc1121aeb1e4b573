// Stand-in for the game (Minecraft 1.7.10), not the game itself: see README.
package net.minecraft.client.gui.inventory;

import net.minecraft.entity.EntityLivingBase;

/** Draws nothing, and keeps the last entity it was asked to draw and its scale. */
public class GuiInventory {
    /** Host: the last entity drawn, and its scale. */
    public static EntityLivingBase lastEntity;
    public static int lastScale;

    public static void func_147046_a(int x, int y, int scale, float yaw, float pitch, EntityLivingBase entity) {
        lastEntity = entity;
        lastScale = scale;
    }
}
