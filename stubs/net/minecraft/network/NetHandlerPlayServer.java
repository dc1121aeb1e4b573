// Stand-in for the game (Minecraft 1.7.10), not the game itself: see README.
package net.minecraft.network;

import net.minecraft.entity.player.EntityPlayerMP;

/** A player's connection. */
public class NetHandlerPlayServer {
    public EntityPlayerMP field_147369_b;
    public NetworkManager field_147371_a = new NetworkManager();

    public NetHandlerPlayServer(EntityPlayerMP player) {
        field_147369_b = player;
    }

    public void func_147364_a(double x, double y, double z, float yaw, float pitch) {
        field_147369_b.func_70012_b(x, y, z, yaw, pitch);
    }
}
