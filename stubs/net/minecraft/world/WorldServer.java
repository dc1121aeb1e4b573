// Stand-in for the game (Minecraft 1.7.10), not the game itself: see README.
package net.minecraft.world;

public class WorldServer extends World {
    public WorldServer(int dimension) {
        super(dimension, false);
    }
}
