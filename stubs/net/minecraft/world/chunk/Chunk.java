// Stand-in for the game (Minecraft 1.7.10), not the game itself: see README.
package net.minecraft.world.chunk;

import net.minecraft.world.World;

public class Chunk {
    public final World world;
    public final int xPosition, zPosition;

    public Chunk(World world, int x, int z) {
        this.world = world;
        xPosition = x;
        zPosition = z;
    }
}
