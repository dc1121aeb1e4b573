// Stand-in for the game (Minecraft 1.7.10), not the game itself: see README.
package net.minecraft.server.management;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.Teleporter;
import net.minecraft.world.WorldServer;

/** The players online. */
public class ServerConfigurationManager {
    public List field_72404_b = new ArrayList();
    private final MinecraftServer server;

    public ServerConfigurationManager(MinecraftServer server) {
        this.server = server;
    }

    /** Moves the player into the other world, placed by the teleporter. */
    public void transferPlayerToDimension(EntityPlayerMP player, int dimension, Teleporter teleporter) {
        WorldServer to = server.func_71218_a(dimension);
        if (to == null) return;
        player.field_70170_p.field_72996_f.remove(player);
        teleporter.func_77185_a(player, player.field_70165_t, player.field_70163_u, player.field_70161_v, player.field_70177_z);
        to.func_72838_d(player);
    }
}
