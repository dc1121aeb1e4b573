// Stand-in for the game (Minecraft 1.7.10), not the game itself: see README.
package net.minecraft.entity.player;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.command.ICommandSender;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.inventory.Container;
import net.minecraft.item.ItemStack;
import net.minecraft.util.IChatComponent;
import net.minecraft.world.World;

/** A player has an offline-mode UUID from its name; an operator has permission level 2. */
public abstract class EntityPlayer extends EntityLivingBase implements ICommandSender {
    public InventoryPlayer field_71071_by = new InventoryPlayer();
    public Container field_71069_bz = new Container();
    private final String name;
    /** Host: the chat lines received, in order. */
    public final List<String> chat = new ArrayList<String>();
    /** Host: an operator of the server. */
    public boolean operator;

    public EntityPlayer(World world, String name) {
        super(world);
        this.name = name;
        entityUniqueID = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public String func_70005_c_() {
        return name;
    }

    @Override
    public void func_145747_a(IChatComponent message) {
        chat.add(message.func_150260_c());
    }

    @Override
    public boolean func_70003_b(int level, String command) {
        return operator && level <= 2;
    }

    @Override
    public ItemStack func_70694_bm() {
        return field_71071_by.getCurrentItem();
    }
}
