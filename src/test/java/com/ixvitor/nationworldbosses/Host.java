package com.ixvitor.nationworldbosses;

import com.ixvitor.nationworldbosses.client.ClientProxy;

import cpw.mods.fml.common.event.FMLServerStartingEvent;
import cpw.mods.fml.common.event.FMLServerStoppingEvent;
import cpw.mods.fml.relauncher.Side;

import example.DedicatedServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.WorldServer;

import noppes.npcs.controllers.ServerCloneController;
import noppes.npcs.entity.EntityCustomNpc;

/** Boots the mod as the example does, and drives the stand-in game for the tests. */
public final class Host {
    public static MinecraftServer server;
    public static WorldServer world;

    /** pre once in this process; then a fresh server that starts on the given data, or on defaults. */
    public static void boot(Side side, Models.Data preset) throws Exception {
        if (NationWorldBosses.instance == null) DedicatedServer.load(new File("target/host"), side);
        else NationWorldBosses.instance.stop(new FMLServerStoppingEvent());
        Files.deleteIfExists(file().toPath());
        if (preset != null) Store.write(file(), preset);
        Minecraft mc = Minecraft.func_71410_x();
        mc.func_147108_a(null);
        mc.field_71441_e = null;
        mc.field_71439_g = null;
        ClientProxy.current = new Models.View();
        server = DedicatedServer.start();
        world = server.func_71218_a(0);
    }

    /** The mod stops and starts again on the same server and worlds. */
    public static void restart() {
        NationWorldBosses.instance.stop(new FMLServerStoppingEvent());
        NationWorldBosses.instance.start(new FMLServerStartingEvent(server));
    }

    public static File file() {
        return new File(NationWorldBosses.directory, "bosses.json");
    }

    public static Models.Data data() throws Exception {
        return Store.JSON.fromJson(new String(Files.readAllBytes(file().toPath()), StandardCharsets.UTF_8), Models.Data.class);
    }

    /** A player logged in on the floor at 0.5, 64, 0.5. */
    public static EntityPlayerMP player(String name, boolean operator) {
        EntityPlayerMP player = new EntityPlayerMP(world, name);
        player.operator = operator;
        player.func_70012_b(0.5, 64, 0.5, 0F, 0F);
        server.login(player);
        return player;
    }

    /** The same, with this process's client playing as that player. */
    public static EntityPlayerMP client(String name, boolean operator) {
        Minecraft.func_71410_x().join(new WorldClient(0), name);
        return player(name, operator);
    }

    /** This process's client plays as the player from now on. */
    public static void playAs(EntityPlayerMP player) {
        Minecraft.func_71410_x().join(new WorldClient(player.field_71093_bK), player.func_70005_c_());
    }

    public static int command(ICommandSender sender, String line) {
        return server.func_71187_D().func_71556_a(sender, line);
    }

    /** A request of the client's player over the channel, run on the next server tick; the view that came back. */
    public static Models.View request(Models.Action action) {
        ClientProxy.send(action);
        server.tick();
        return ClientProxy.current;
    }

    public static Models.View request(String op, String id) {
        Models.Action action = new Models.Action();
        action.op = op;
        action.id = id;
        return request(action);
    }

    public static void ticks(int count) {
        for (int i = 0; i < count; i++) server.tick();
    }

    /** Saves an NPC of that health in tab 1 of the Mob Cloner. */
    public static void clone(String name, float health) {
        EntityCustomNpc npc = new EntityCustomNpc(world);
        npc.display.name = name;
        npc.setMaxHealth(health);
        npc.func_70606_j(health);
        NBTTagCompound tag = new NBTTagCompound();
        npc.func_70109_d(tag);
        ServerCloneController.Instance.addClone(tag, name, 1);
    }

    public static Models.Point point(int dimension, double x, double y, double z) {
        Models.Point point = new Models.Point();
        point.dimension = dimension;
        point.x = x;
        point.y = y;
        point.z = z;
        return point;
    }

    /** An enabled boss of the "ogro" clone (100 health) that spawns at 0.5, 64, 0.5 and warps to 3.5, 64, 3.5. */
    public static Models.Boss boss(String id) {
        clone("ogro", 100F);
        Models.Boss boss = new Models.Boss();
        boss.id = id;
        boss.name = id;
        boss.clone = "ogro";
        boss.enabled = true;
        boss.spawn = point(0, 0.5, 64, 0.5);
        boss.warp = point(0, 3.5, 64, 3.5);
        return boss;
    }

    public static Models.Reward reward(ItemStack stack, String command, double chance, int top) throws Exception {
        Models.Reward reward = new Models.Reward();
        reward.stack = Store.item(stack);
        reward.name = stack.func_82833_r();
        reward.command = command;
        reward.chance = chance;
        reward.top = top;
        return reward;
    }

    /** Data holding the bosses, each with a run due now. */
    public static Models.Data due(Models.Boss... bosses) {
        Models.Data data = new Models.Data();
        for (Models.Boss boss : bosses) {
            data.bosses.add(boss);
            data.runs.put(boss.id, new Models.Run());
        }
        return data;
    }

    /** The boss's NPC in the overworld, or null. */
    public static EntityCustomNpc npc(String id) {
        for (Object o : world.field_72996_f) {
            if (o instanceof EntityCustomNpc && id.equals(((EntityCustomNpc) o).getEntityData().func_74779_i("NationWorldBoss"))) {
                return (EntityCustomNpc) o;
            }
        }
        return null;
    }
}
