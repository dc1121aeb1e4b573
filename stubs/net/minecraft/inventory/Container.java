// Stand-in for the game (Minecraft 1.7.10), not the game itself: see README.
package net.minecraft.inventory;

public class Container {
    public void func_75142_b() {}
}
