// Stand-in for the game (Minecraft 1.7.10), not the game itself: see README.
package net.minecraft.nbt;

/** Refuses a read past its limit of bytes. */
public class NBTSizeTracker {
    private final long max;
    private long read;

    public NBTSizeTracker(long max) {
        this.max = max;
    }

    void read(long bytes) {
        read += bytes;
        if (read > max) throw new RuntimeException("Tried to read NBT tag that was too big: " + read + " bytes, limit " + max);
    }
}
