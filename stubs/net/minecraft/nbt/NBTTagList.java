// Stand-in for the game (Minecraft 1.7.10), not the game itself: see README.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Tags of one type. */
public class NBTTagList extends NBTBase {
    private final List<NBTBase> list = new ArrayList<NBTBase>();
    private byte type;

    @Override
    public byte getId() {
        return 9;
    }

    byte type() {
        return type;
    }

    @Override
    public NBTBase func_74737_b() {
        NBTTagList copy = new NBTTagList();
        copy.type = type;
        for (NBTBase tag : list) copy.list.add(tag.func_74737_b());
        return copy;
    }

    @Override
    void write(DataOutput out) throws IOException {
        out.writeByte(type);
        out.writeInt(list.size());
        for (NBTBase tag : list) tag.write(out);
    }

    static NBTTagList read(DataInput in) throws IOException {
        NBTTagList tag = new NBTTagList();
        tag.type = in.readByte();
        for (int i = in.readInt(); i > 0; i--) tag.list.add(NBTBase.read(tag.type, in));
        return tag;
    }

    /**
     * Unlike the game, which also compares the element type, this stub treats two empty lists of
     * different types as equal.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof NBTTagList && ((NBTTagList) o).list.equals(list);
    }

    @Override
    public int hashCode() {
        return list.hashCode();
    }
}
