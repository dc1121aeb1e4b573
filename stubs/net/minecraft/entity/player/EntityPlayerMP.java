// Stand-in for the game (Minecraft 1.7.10), not the game itself: see README.
package net.minecraft.entity.player;

import net.minecraft.network.NetHandlerPlayServer;
import net.minecraft.world.WorldServer;

public class EntityPlayerMP extends EntityPlayer {
    public NetHandlerPlayServer field_71135_a;

    public EntityPlayerMP(WorldServer world, String name) {
        super(world, name);
        field_71135_a = new NetHandlerPlayServer(this);
    }
}
