package example;

import com.ixvitor.nationworldbosses.NationWorldBosses;

import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.SidedProxy;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;
import cpw.mods.fml.common.event.FMLServerStartingEvent;
import cpw.mods.fml.common.event.FMLServerStoppingEvent;
import cpw.mods.fml.relauncher.Side;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.EnumChatFormatting;
import net.minecraft.world.WorldServer;

import noppes.npcs.controllers.ServerCloneController;
import noppes.npcs.entity.EntityCustomNpc;

/**
 * Does FML's part for the mod on a dedicated server, against the stand-in game in stubs/: builds
 * NationWorldBosses, fills its instance and proxy, runs pre and start, logs in one operator and
 * stores one CustomNPCs clone ("ogro", tab 1). Each line of standard input then runs as that
 * operator's chat command, the server ticks 20 times, and the chat lines received are printed.
 */
public final class DedicatedServer {
    private DedicatedServer() {}

    /** FML's pre-initialization: the @Mod.Instance and the @SidedProxy of the side, then pre. */
    public static void load(File work, Side side) throws Exception {
        NationWorldBosses mod = new NationWorldBosses();
        for (Field field : NationWorldBosses.class.getFields()) {
            SidedProxy proxy = field.getAnnotation(SidedProxy.class);
            if (field.isAnnotationPresent(Mod.Instance.class)) field.set(null, mod);
            if (proxy != null) {
                field.set(null, Class.forName(side == Side.CLIENT ? proxy.clientSide() : proxy.serverSide()).newInstance());
            }
        }
        mod.pre(new FMLPreInitializationEvent(new File(work, "config")));
    }

    /** A server with an overworld and a stone floor at y 63 around 0, 0; then the mod's start. */
    public static MinecraftServer start() {
        MinecraftServer server = new MinecraftServer();
        WorldServer world = server.addWorld(0);
        for (int x = -16; x < 16; x++) for (int z = -16; z < 16; z++) world.setBlock(x, 63, z, Blocks.stone);
        NationWorldBosses.instance.start(new FMLServerStartingEvent(server));
        return server;
    }

    public static void main(String[] args) throws Exception {
        load(new File(args.length > 0 ? args[0] : "run"), Side.SERVER);
        MinecraftServer server = start();
        WorldServer world = server.func_71218_a(0);
        EntityPlayerMP admin = new EntityPlayerMP(world, "Admin");
        admin.operator = true;
        admin.func_70012_b(0.5, 64, 0.5, 0F, 0F);
        server.login(admin);
        EntityCustomNpc ogro = new EntityCustomNpc(world);
        ogro.display.name = "Ogro";
        ogro.setMaxHealth(500F);
        ogro.func_70606_j(500F);
        NBTTagCompound clone = new NBTTagCompound();
        ogro.func_70109_d(clone);
        ServerCloneController.Instance.addClone(clone, "ogro", 1);
        System.out.println("Servidor pronto. Cada linha e um comando do operador Admin (ex.: /bossadmin criar ogro).");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        int read = 0;
        for (String line; (line = in.readLine()) != null; ) {
            if (line.trim().isEmpty()) continue;
            server.func_71187_D().func_71556_a(admin, line);
            for (int i = 0; i < 20; i++) server.tick();
            while (read < admin.chat.size()) System.out.println("[chat] " + EnumChatFormatting.func_110646_a(admin.chat.get(read++)));
        }
        NationWorldBosses.instance.stop(new FMLServerStoppingEvent());
    }
}
