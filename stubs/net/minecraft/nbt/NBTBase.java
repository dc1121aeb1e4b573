// Stand-in for the game (Minecraft 1.7.10), not the game itself: see README.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/** Type ids: 1 byte, 2 short, 3 int, 4 long, 5 float, 6 double, 8 string, 9 list, 10 compound. */
public abstract class NBTBase {
    public abstract byte getId();

    /** A deep copy. */
    public abstract NBTBase func_74737_b();

    abstract void write(DataOutput out) throws IOException;

    static NBTBase read(byte id, DataInput in) throws IOException {
        if (id == 10) return NBTTagCompound.read(in);
        if (id == 9) return NBTTagList.read(in);
        return NBTTagValue.read(id, in);
    }
}
