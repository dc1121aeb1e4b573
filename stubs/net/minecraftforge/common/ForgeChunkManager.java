// Stand-in for the game (Minecraft 1.7.10 with Forge/FML), not the game itself: see README.
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.world.ChunkCoordIntPair;
import net.minecraft.world.World;

/**
 * Keeps each mod's tickets and their forced chunks. A mod without a loading callback, or past
 * maximumTicketCount, gets no ticket.
 */
public class ForgeChunkManager {
    public enum Type { NORMAL, ENTITY }

    public interface LoadingCallback {
        void ticketsLoaded(List<Ticket> tickets, World world);
    }

    public static class Ticket {
        public final Object mod;
        public final World world;
        private final Set<ChunkCoordIntPair> chunks = new LinkedHashSet<ChunkCoordIntPair>();

        Ticket(Object mod, World world) {
            this.mod = mod;
            this.world = world;
        }

        public Set<ChunkCoordIntPair> getChunkList() {
            return chunks;
        }
    }

    /** forgeChunkLoading.cfg's limit of tickets for each mod. */
    public static int maximumTicketCount = 200;
    private static final List<Ticket> tickets = new ArrayList<Ticket>();
    private static final Map<Object, LoadingCallback> callbacks = new HashMap<Object, LoadingCallback>();

    public static void setForcedChunkLoadingCallback(Object mod, LoadingCallback callback) {
        callbacks.put(mod, callback);
    }

    public static Ticket requestTicket(Object mod, World world, Type type) {
        if (!callbacks.containsKey(mod) || tickets(mod).size() >= maximumTicketCount) return null;
        Ticket ticket = new Ticket(mod, world);
        tickets.add(ticket);
        return ticket;
    }

    public static void forceChunk(Ticket ticket, ChunkCoordIntPair chunk) {
        ticket.chunks.add(chunk);
    }

    public static void releaseTicket(Ticket ticket) {
        tickets.remove(ticket);
    }

    /** Host: the tickets that a mod holds. */
    public static List<Ticket> tickets(Object mod) {
        List<Ticket> result = new ArrayList<Ticket>();
        for (Ticket ticket : tickets) if (ticket.mod == mod) result.add(ticket);
        return result;
    }

    /** Host: as a world loads, hands each mod the tickets kept for that world. */
    public static void loadWorld(World world) {
        for (Map.Entry<Object, LoadingCallback> entry : callbacks.entrySet()) {
            List<Ticket> restored = new ArrayList<Ticket>();
            for (Ticket ticket : tickets(entry.getKey())) if (ticket.world == world) restored.add(ticket);
            if (!restored.isEmpty()) entry.getValue().ticketsLoaded(restored, world);
        }
    }
}
