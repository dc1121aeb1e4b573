// Stand-in for the game (Minecraft 1.7.10), not the game itself: see README.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.item.ItemStack;

/** Draws nothing. */
public class RenderItem {
    public void func_82406_b(FontRenderer font, TextureManager textures, ItemStack stack, int x, int y) {}

    public void func_77021_b(FontRenderer font, TextureManager textures, ItemStack stack, int x, int y) {}
}
