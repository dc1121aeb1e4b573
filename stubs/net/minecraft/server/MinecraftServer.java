// Stand-in for the game (Minecraft 1.7.10), not the game itself: see README.
package net.minecraft.server;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.gameevent.PlayerEvent;
import cpw.mods.fml.common.gameevent.TickEvent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.command.CommandHandler;
import net.minecraft.command.ICommandManager;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.management.ServerConfigurationManager;
import net.minecraft.util.IChatComponent;
import net.minecraft.world.WorldServer;

/** The server: its worlds, players and commands; the console may run any command. */
public class MinecraftServer implements ICommandSender {
    private static MinecraftServer server;
    private final Map<Integer, WorldServer> worlds = new LinkedHashMap<Integer, WorldServer>();
    private final ServerConfigurationManager players = new ServerConfigurationManager(this);
    private final CommandHandler commands = new CommandHandler();
    /** Host: the lines the console received. */
    public final List<String> console = new ArrayList<String>();

    /** Host: this becomes the running server. */
    public MinecraftServer() {
        server = this;
    }

    public static MinecraftServer func_71276_C() {
        return server;
    }

    public ServerConfigurationManager func_71203_ab() {
        return players;
    }

    public ICommandManager func_71187_D() {
        return commands;
    }

    public WorldServer func_71218_a(int dimension) {
        return worlds.get(dimension);
    }

    /** Host: a world for the dimension. */
    public WorldServer addWorld(int dimension) {
        WorldServer world = new WorldServer(dimension);
        worlds.put(dimension, world);
        return world;
    }

    /** Host: the loaded worlds. */
    public Collection<WorldServer> worlds() {
        return worlds.values();
    }

    /** Host: one tick: ServerTickEvent START, dead entities leave their worlds, then END. */
    public void tick() {
        FMLCommonHandler.instance().bus().post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
        for (WorldServer world : worlds.values()) {
            for (Iterator<?> it = world.field_72996_f.iterator(); it.hasNext(); ) if (((Entity) it.next()).field_70128_L) it.remove();
        }
        FMLCommonHandler.instance().bus().post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
    }

    /** Host: the player joins its world and logs in. */
    public void login(EntityPlayerMP player) {
        players.field_72404_b.add(player);
        player.field_70170_p.func_72838_d(player);
        FMLCommonHandler.instance().bus().post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    /** Host: the player logs out and its connection closes. */
    public void logout(EntityPlayerMP player) {
        FMLCommonHandler.instance().bus().post(new PlayerEvent.PlayerLoggedOutEvent(player));
        players.field_72404_b.remove(player);
        player.field_70170_p.field_72996_f.remove(player);
        player.field_71135_a.field_147371_a.close();
    }

    @Override
    public String func_70005_c_() {
        return "Server";
    }

    @Override
    public void func_145747_a(IChatComponent message) {
        console.add(message.func_150260_c());
    }

    @Override
    public boolean func_70003_b(int level, String command) {
        return true;
    }
}
