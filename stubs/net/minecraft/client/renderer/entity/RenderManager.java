// Stand-in for the game (Minecraft 1.7.10), not the game itself: see README.
package net.minecraft.client.renderer.entity;

public class RenderManager {
    public static RenderManager field_78727_a = new RenderManager();
    public float field_78735_i;
    public float field_78732_j;
}
