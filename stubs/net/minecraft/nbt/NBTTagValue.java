// Stand-in for the game (Minecraft 1.7.10), not the game itself: see README.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/** One value tag: byte, short, int, long, float, double or string, by its type id. */
final class NBTTagValue extends NBTBase {
    private final byte id;
    final Object value;

    NBTTagValue(byte id, Object value) {
        this.id = id;
        this.value = value;
    }

    @Override
    public byte getId() {
        return id;
    }

    /**
     * Copying returns this same tag in this stub, while the game's value tags return a new tag
     * holding the same value.
     */
    @Override
    public NBTBase func_74737_b() {
        return this;
    }

    @Override
    void write(DataOutput out) throws IOException {
        switch (id) {
            case 1: out.writeByte((Byte) value); break;
            case 2: out.writeShort((Short) value); break;
            case 3: out.writeInt((Integer) value); break;
            case 4: out.writeLong((Long) value); break;
            case 5: out.writeFloat((Float) value); break;
            case 6: out.writeDouble((Double) value); break;
            default: out.writeUTF((String) value);
        }
    }

    static NBTTagValue read(byte id, DataInput in) throws IOException {
        switch (id) {
            case 1: return new NBTTagValue(id, in.readByte());
            case 2: return new NBTTagValue(id, in.readShort());
            case 3: return new NBTTagValue(id, in.readInt());
            case 4: return new NBTTagValue(id, in.readLong());
            case 5: return new NBTTagValue(id, in.readFloat());
            case 6: return new NBTTagValue(id, in.readDouble());
            case 8: return new NBTTagValue(id, in.readUTF());
            default: throw new IOException("Unknown NBT type " + id);
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof NBTTagValue && ((NBTTagValue) o).id == id && ((NBTTagValue) o).value.equals(value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }
}
