// Stand-in for the game (Minecraft 1.7.10), not the game itself: see README.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/** Named tags; a getter of an absent key gives "", 0 or an empty tag. */
public class NBTTagCompound extends NBTBase {
    private final Map<String, NBTBase> tags = new LinkedHashMap<String, NBTBase>();

    @Override
    public byte getId() {
        return 10;
    }

    public void func_74782_a(String key, NBTBase value) {
        tags.put(key, value);
    }

    public void func_74778_a(String key, String value) {
        tags.put(key, new NBTTagValue((byte) 8, value));
    }

    public void func_74768_a(String key, int value) {
        tags.put(key, new NBTTagValue((byte) 3, value));
    }

    public void func_74777_a(String key, short value) {
        tags.put(key, new NBTTagValue((byte) 2, value));
    }

    /** Host: setDouble. */
    public void setDouble(String key, double value) {
        tags.put(key, new NBTTagValue((byte) 6, value));
    }

    /** Host: setLong. */
    public void setLong(String key, long value) {
        tags.put(key, new NBTTagValue((byte) 4, value));
    }

    private Number number(String key) {
        NBTBase tag = tags.get(key);
        return tag instanceof NBTTagValue && ((NBTTagValue) tag).value instanceof Number
                ? (Number) ((NBTTagValue) tag).value : 0;
    }

    public String func_74779_i(String key) {
        NBTBase tag = tags.get(key);
        return tag != null && tag.getId() == 8 ? (String) ((NBTTagValue) tag).value : "";
    }

    public int func_74762_e(String key) {
        return number(key).intValue();
    }

    /** Host: getDouble. */
    public double getDouble(String key) {
        return number(key).doubleValue();
    }

    /** Host: getLong. */
    public long getLong(String key) {
        return number(key).longValue();
    }

    public NBTTagCompound func_74775_l(String key) {
        NBTBase tag = tags.get(key);
        return tag instanceof NBTTagCompound ? (NBTTagCompound) tag : new NBTTagCompound();
    }

    /**
     * The game hands back a stored empty list whatever its element type; this stub gives a fresh
     * list for it unless the type matches.
     */
    public NBTTagList func_150295_c(String key, int type) {
        NBTBase tag = tags.get(key);
        return tag instanceof NBTTagList && ((NBTTagList) tag).type() == type ? (NBTTagList) tag : new NBTTagList();
    }

    public boolean func_74764_b(String key) {
        return tags.containsKey(key);
    }

    /**
     * Unlike the game, where type 99 matches any numeric tag, this stub matches only the exact id.
     */
    public boolean func_150297_b(String key, int type) {
        NBTBase tag = tags.get(key);
        return tag != null && tag.getId() == type;
    }

    public void func_82580_o(String key) {
        tags.remove(key);
    }

    public boolean func_82582_d() {
        return tags.isEmpty();
    }

    @Override
    public NBTBase func_74737_b() {
        NBTTagCompound copy = new NBTTagCompound();
        for (Map.Entry<String, NBTBase> entry : tags.entrySet()) copy.tags.put(entry.getKey(), entry.getValue().func_74737_b());
        return copy;
    }

    @Override
    void write(DataOutput out) throws IOException {
        for (Map.Entry<String, NBTBase> entry : tags.entrySet()) {
            out.writeByte(entry.getValue().getId());
            out.writeUTF(entry.getKey());
            entry.getValue().write(out);
        }
        out.writeByte(0);
    }

    static NBTTagCompound read(DataInput in) throws IOException {
        NBTTagCompound tag = new NBTTagCompound();
        for (byte id = in.readByte(); id != 0; id = in.readByte()) {
            String key = in.readUTF();
            tag.tags.put(key, NBTBase.read(id, in));
        }
        return tag;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof NBTTagCompound && ((NBTTagCompound) o).tags.equals(tags);
    }

    @Override
    public int hashCode() {
        return tags.hashCode();
    }
}
