// Stand-in for the game (Minecraft 1.7.10), not the game itself: see README.
package net.minecraft.entity.player;

import net.minecraft.item.ItemStack;

public class InventoryPlayer {
    public ItemStack[] field_70462_a = new ItemStack[36];
    /** Host: the hotbar slot in hand. */
    public int currentItem;

    /** Host: getCurrentItem. */
    public ItemStack getCurrentItem() {
        return currentItem >= 0 && currentItem < 9 ? field_70462_a[currentItem] : null;
    }

    /** Tops up stacks of the same item, then fills empty slots; false when some is left over. */
    public boolean func_70441_a(ItemStack stack) {
        if (stack == null || stack.field_77994_a <= 0) return false;
        for (ItemStack slot : field_70462_a) {
            if (slot == null || !slot.stacksWith(stack) || slot.field_77994_a >= slot.func_77976_d()) continue;
            int moved = Math.min(stack.field_77994_a, slot.func_77976_d() - slot.field_77994_a);
            slot.field_77994_a += moved;
            stack.field_77994_a -= moved;
            if (stack.field_77994_a == 0) return true;
        }
        for (int i = 0; i < field_70462_a.length; i++) {
            if (field_70462_a[i] != null) continue;
            field_70462_a[i] = stack.func_77979_a(Math.min(stack.field_77994_a, stack.func_77976_d()));
            if (stack.field_77994_a == 0) return true;
        }
        return false;
    }

    public void func_70296_d() {}
}
