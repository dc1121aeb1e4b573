// Stand-in for the game (Minecraft 1.7.10), not the game itself: see README.
package net.minecraft.item;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;

/** An item is its id string; a few known items have a smaller stack than 64. */
public final class ItemStack {
    private static final Map<String, Integer> MAX_STACK = new HashMap<String, Integer>();

    static {
        MAX_STACK.put("minecraft:ender_pearl", 16);
        MAX_STACK.put("minecraft:diamond_sword", 1);
    }

    /** Host: the item's id, such as minecraft:diamond. */
    public final String item;
    public int field_77994_a;
    /** Host: itemDamage. */
    public int damage;
    /** Host: stackTagCompound. */
    public NBTTagCompound tag;

    /** Host. */
    public ItemStack(String item, int count) {
        this.item = item;
        this.field_77994_a = count;
    }

    /**
     * Only the two ids above have a smaller stack here, so any other id gives 64, even one the
     * game caps at 16 or 1.
     */
    public int func_77976_d() {
        Integer max = MAX_STACK.get(item);
        return max == null ? 64 : max;
    }

    public ItemStack func_77979_a(int amount) {
        ItemStack part = copy();
        part.field_77994_a = amount;
        field_77994_a -= amount;
        return part;
    }

    /** Host: a copy with its own tag. */
    public ItemStack copy() {
        ItemStack copy = new ItemStack(item, field_77994_a);
        copy.damage = damage;
        copy.tag = tag == null ? null : (NBTTagCompound) tag.func_74737_b();
        return copy;
    }

    /** Host: same item, damage and tag, so the two stack together. */
    public boolean stacksWith(ItemStack other) {
        return item.equals(other.item) && damage == other.damage
                && (tag == null ? other.tag == null : tag.equals(other.tag));
    }

    public String func_82833_r() {
        NBTTagCompound display = tag == null ? null : tag.func_74775_l("display");
        if (display != null && display.func_150297_b("Name", 8)) return display.func_74779_i("Name");
        return item.substring(item.indexOf(':') + 1);
    }

    /** Host: setStackDisplayName. */
    public ItemStack setStackDisplayName(String name) {
        if (tag == null) tag = new NBTTagCompound();
        NBTTagCompound display = tag.func_74775_l("display");
        display.func_74778_a("Name", name);
        tag.func_74782_a("display", display);
        return this;
    }

    public NBTTagCompound func_77955_b(NBTTagCompound nbt) {
        // Unlike the game, which stores the id as a numeric short and Count as a byte, this stub
        // writes the id string and an int count.
        nbt.func_74778_a("id", item);
        nbt.func_74768_a("Count", field_77994_a);
        nbt.func_74777_a("Damage", (short) damage);
        if (tag != null) nbt.func_74782_a("tag", tag.func_74737_b());
        return nbt;
    }

    public static ItemStack func_77949_a(NBTTagCompound nbt) {
        if (nbt.func_74779_i("id").isEmpty()) return null;
        ItemStack stack = new ItemStack(nbt.func_74779_i("id"), nbt.func_74762_e("Count"));
        stack.damage = nbt.func_74762_e("Damage");
        if (nbt.func_150297_b("tag", 10)) stack.tag = (NBTTagCompound) nbt.func_74775_l("tag").func_74737_b();
        return stack;
    }

    public List func_82840_a(EntityPlayer player, boolean advanced) {
        List<String> lines = new ArrayList<String>();
        lines.add(func_82833_r());
        if (advanced) lines.add(item);
        return lines;
    }
}
