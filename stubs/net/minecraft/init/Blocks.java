// Stand-in for the game (Minecraft 1.7.10), not the game itself: see README.
package net.minecraft.init;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;

public class Blocks {
    public static final Block air = new Block(Material.air);
    public static final Block stone = new Block(Material.rock);
    public static final Block water = new Block(Material.water);
}
