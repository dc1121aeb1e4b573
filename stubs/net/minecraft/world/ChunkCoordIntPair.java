// Stand-in for the game (Minecraft 1.7.10), not the game itself: see README.
package net.minecraft.world;

public class ChunkCoordIntPair {
    public final int field_77276_a;
    public final int field_77275_b;

    public ChunkCoordIntPair(int x, int z) {
        field_77276_a = x;
        field_77275_b = z;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ChunkCoordIntPair && ((ChunkCoordIntPair) o).field_77276_a == field_77276_a
                && ((ChunkCoordIntPair) o).field_77275_b == field_77275_b;
    }

    /**
     * The hash is x*31+z, unlike the game's, which mixes both coordinates differently.
     */
    @Override
    public int hashCode() {
        return field_77276_a * 31 + field_77275_b;
    }
}
