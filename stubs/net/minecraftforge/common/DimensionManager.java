// Stand-in for the game (Minecraft 1.7.10 with Forge/FML), not the game itself: see README.
package net.minecraftforge.common;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.WorldServer;

/** Only the worlds that the server was given exist; no other dimension is registered. */
public class DimensionManager {
    public static WorldServer getWorld(int id) {
        MinecraftServer server = MinecraftServer.func_71276_C();
        return server == null ? null : server.func_71218_a(id);
    }

    /** No provider is registered for a dimension the server lacks, so nothing is loaded. */
    public static void initDimension(int id) {}

    public static WorldServer[] getWorlds() {
        MinecraftServer server = MinecraftServer.func_71276_C();
        return server == null ? new WorldServer[0] : server.worlds().toArray(new WorldServer[0]);
    }
}
