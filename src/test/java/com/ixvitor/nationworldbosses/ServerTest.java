package com.ixvitor.nationworldbosses;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ixvitor.nationworldbosses.client.ClientProxy;

import cpw.mods.fml.common.event.FMLServerStartingEvent;
import cpw.mods.fml.common.event.FMLServerStoppingEvent;
import cpw.mods.fml.common.eventhandler.EventPriority;
import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.relauncher.Side;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.entity.EntityList;
import net.minecraft.entity.boss.EntityDragon;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.DamageSource;
import net.minecraft.world.ChunkCoordIntPair;
import net.minecraftforge.common.ForgeChunkManager;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;

import noppes.npcs.controllers.ServerCloneController;
import noppes.npcs.entity.EntityCustomNpc;
import noppes.npcs.scripted.NpcAPI;
import noppes.npcs.scripted.event.NpcEvent;

import org.junit.Test;

/** The server's jobs, each from where the game starts it. */
public class ServerTest {
    /**
     * Row states in the order the view lists them, which is the order the bosses are stored in.
     */
    private static List<String> states(Models.View view) {
        List<String> states = new ArrayList<String>();
        for (Models.Row row : view.rows) states.add(row.state);
        return states;
    }

    /**
     * Chunk tickets currently held by the mod instance.
     */
    private static List<ForgeChunkManager.Ticket> tickets() {
        return ForgeChunkManager.tickets(NationWorldBosses.instance);
    }

    @Test
    public void startWritesDefaultsRefusesAnInvalidFileAndStopReleasesTheTickets() throws Exception {
        Host.boot(Side.CLIENT, Host.due(Host.boss("ogro")));
        Host.ticks(20);
        // The due boss spawns within 20 ticks and holds one ticket.
        assertEquals(1, tickets().size());
        NationWorldBosses.instance.stop(new FMLServerStoppingEvent());
        assertTrue(tickets().isEmpty());
        // The run token is still in the file after stop, so a boss alive at stop can be picked up
        // again after a restart.
        assertFalse(Host.data().runs.get("ogro").token.isEmpty());
        // Two bosses with the same ID make start throw an IllegalStateException that wraps the
        // validation error.
        Store.write(Host.file(), Host.due(Host.boss("ogro"), Host.boss("ogro")));
        try {
            NationWorldBosses.instance.start(new FMLServerStartingEvent(Host.server));
            fail();
        } catch (IllegalStateException expected) {
            assertEquals("ID duplicado", expected.getCause().getMessage());
        }
        Files.delete(Host.file().toPath());
        // With no file present, start writes default data that holds no bosses.
        NationWorldBosses.instance.start(new FMLServerStartingEvent(Host.server));
        assertTrue(Host.data().bosses.isEmpty());
    }

    @Test
    public void bossesShowsEachBossWithItsStateAndRefusesTheConsole() throws Exception {
        Models.Boss off = Host.boss("off"), broken = Host.boss("broken"), alive = Host.boss("alive"), later = Host.boss("later");
        off.enabled = false;
        broken.clone = "sumiu";
        Models.Data data = Host.due(off, broken, alive, later);
        // One hour ahead, so "later" is counting down, while the other three are due now.
        data.runs.get("later").next = System.currentTimeMillis() + 3600000L;
        Host.boot(Side.CLIENT, data);
        EntityPlayerMP ana = Host.client("Ana", false);
        Host.ticks(20);
        // A player's /bossmundial returns 1 and opens the list screen.
        assertEquals(1, Host.command(ana, "/bossmundial"));
        assertTrue(ClientProxy.current.open);
        // A disabled boss, a missing clone, a spawned NPC and a future run each map to their own
        // state.
        assertEquals(Arrays.asList("DESATIVADO", "INDISPONIVEL", "VIVO", "CONTAGEM"), states(ClientProxy.current));
        // Ana is not an operator, and the broken boss's row carries an empty error; the admin test
        // below sees the text.
        assertEquals("", ClientProxy.current.rows.get(1).error);
        // The console gets a reply and a return of 1, but no view.
        assertEquals(1, Host.command(Host.server, "bosses"));
        assertEquals("Use no jogo.", Host.server.console.get(0));
    }

    @Test
    public void bossAdminTakesItsWordsFromAnAdminOnly() throws Exception {
        Host.boot(Side.CLIENT, null);
        Host.clone("ogro", 100F);
        EntityPlayerMP ana = Host.player("Ana", false), admin = Host.client("Admin", true);
        // A non-operator gets the standard permission message and a 0 return.
        assertEquals(0, Host.command(ana, "/bossadmin criar rei"));
        assertEquals("You do not have permission to use this command.", ana.chat.get(0));
        // The console alias is refused as well.
        assertEquals(0, Host.command(Host.server, "worldbossadmin"));
        // With no arguments the admin panel opens.
        Host.command(admin, "/bossadmin");
        assertTrue(ClientProxy.current.adminPanel);
        Host.command(admin, "/bossadmin criar Rei!");
        assertEquals("Falha: ID: use 1-32 letras minusculas, numeros, _ ou -.", ClientProxy.current.message);
        // worldbossadmin is an alias of bossadmin.
        Host.command(admin, "/worldbossadmin criar rei");
        assertEquals("rei", Host.data().bosses.get(0).id);
        Host.command(admin, "/bossadmin criar rei");
        assertEquals("Falha: ID ja existe.", ClientProxy.current.message);
        // spawnpoint takes the admin's position, so the save below has a spawn and can be enabled.
        Host.command(admin, "/bossadmin spawnpoint rei");
        Models.Action save = new Models.Action();
        save.op = "save";
        save.id = "rei";
        save.boss = Host.data().bosses.get(0);
        save.boss.clone = "ogro";
        save.boss.enabled = true;
        assertEquals("Salvo.", Host.request(save).message);
        Host.command(admin, "/bossadmin spawn rei");
        assertEquals("Boss invocado.", ClientProxy.current.message);
        Host.command(admin, "/bossadmin reload");
        // Reload and save are both refused while a boss NPC is alive.
        assertEquals("Falha: Encerre os bosses ativos antes do reload.", ClientProxy.current.message);
        assertEquals("Falha: Encerre o boss ativo antes de editar.", Host.request(save).message);
        Host.command(admin, "/bossadmin despawn rei");
        // despawn ends the run without rewards and announces it in chat.
        assertEquals("Encontro encerrado sem premios.", ClientProxy.current.message);
        assertTrue(admin.chat.get(admin.chat.size() - 1).contains("encerrado"));
        // The NPC is gone after one more tick, and reload then succeeds.
        Host.ticks(1);
        assertNull(Host.npc("rei"));
        Host.command(admin, "/bossadmin reload");
        assertEquals("Configuracao recarregada.", ClientProxy.current.message);
    }

    @Test
    public void adminSavesListsClonesAndDeletesAndOthersAreRefused() throws Exception {
        // The clone is stored before boot; Host.boss stores it again.
        Host.clone("ogro", 100F);
        Models.Boss stored = Host.boss("rei");
        stored.enabled = false;
        Host.boot(Side.CLIENT, Host.due(stored));
        Host.client("Admin", true);
        Models.Action save = new Models.Action();
        save.op = "save";
        save.id = "rei";
        save.boss = Host.boss("rei");
        save.boss.name = "Rei Ogro";
        save.boss.interval = 60;
        // A spawn sent in the save is ignored: the stored 0.5 stays, so points change only through
        // the point commands.
        save.boss.spawn = Host.point(0, 9, 70, 9);
        assertEquals("Salvo.", Host.request(save).message);
        Models.Boss saved = Host.data().bosses.get(0);
        assertEquals("Rei Ogro", saved.name);
        assertEquals(0.5, saved.spawn.x, 0);
        // Saving sets the next run to now plus the 60 s interval, give or take 2 s.
        assertEquals(System.currentTimeMillis() + 60000L, Host.data().runs.get("rei").next, 2000);
        save.boss.clone = "nenhum";
        // An unknown clone is refused with a message naming tab 1 of the Mob Cloner.
        assertEquals("Falha: Clone 'nenhum' nao encontrado na aba 1 do Mob Cloner do servidor.", Host.request(save).message);
        save.boss.clone = "ogro";
        save.boss.radius = 500;
        assertEquals("Falha: Raio 8-128; participacao 0-100%.", Host.request(save).message);
        Models.Action clones = new Models.Action();
        clones.op = "clones";
        // Tab 0 is outside 1-100 and is refused.
        clones.tab = 0;
        assertEquals("Falha: Aba 1-100", Host.request(clones).message);
        clones.tab = 1;
        assertTrue(Host.request(clones).clones.contains("ogro"));
        // delete replies "Salvo." and leaves no bosses.
        assertEquals("Salvo.", Host.request("delete", "rei").message);
        assertTrue(Host.data().bosses.isEmpty());
        Host.client("Ana", false);
        // A non-operator's admin request names the permission node it lacks.
        assertEquals("Falha: Sem permissao: nationworldbosses.admin", Host.request("spawnpoint", "rei").message);
    }

    @Test
    public void adminPlacesPointsAndEditsRewards() throws Exception {
        Host.boot(Side.CLIENT, Host.due(Host.boss("rei")));
        EntityPlayerMP admin = Host.client("Admin", true);
        // Position 2.5, 64, -3.5 with yaw 90, so each point's fields can be told apart in the
        // checks.
        admin.func_70012_b(2.5, 64, -3.5, 90F, 10F);
        Host.command(admin, "/bossadmin spawnpoint rei");
        Host.command(admin, "/bossadmin warppoint rei");
        Host.command(admin, "/bossadmin hologram rei");
        Models.Boss boss = Host.data().bosses.get(0);
        assertEquals(-3.5, boss.spawn.z, 0);
        assertEquals(90F, boss.warp.yaw, 0);
        assertEquals(2.5, boss.hologram.x, 0);
        // nohologram clears the hologram point.
        Host.command(admin, "/bossadmin nohologram rei");
        assertNull(Host.data().bosses.get(0).hologram);
        // addreward needs a held stack; the empty first slot is refused.
        assertEquals("Falha: Segure o item para adicionar, com a quantidade desejada.", Host.request("addreward", "rei").message);
        // Five diamonds named "Joia" in the first slot give the reward's stack and name.
        admin.field_71071_by.field_70462_a[0] = new ItemStack("minecraft:diamond", 5).setStackDisplayName("Joia");
        assertEquals("Salvo.", Host.request("addreward", "rei").message);
        Models.Reward reward = Host.data().bosses.get(0).rewards.get(0);
        assertEquals("Joia", reward.name);
        assertEquals(5, Store.item(reward.stack).field_77994_a);
        Models.Action edit = new Models.Action();
        edit.op = "reward";
        edit.id = "rei";
        edit.boss = new Models.Boss();
        Models.Reward change = new Models.Reward();
        change.chance = 50;
        change.top = 2;
        // The leading space and slash are stripped, leaving "give {player} diamond 1".
        change.command = " /give {player} diamond 1";
        edit.boss.rewards.add(change);
        // The reward edit changes chance, top and command, but the name from addreward is kept.
        assertEquals("Salvo.", Host.request(edit).message);
        // A chance of 150 is refused, and the stored reward keeps its earlier 50.
        change.chance = 150;
        assertEquals("Falha: Recompensa invalida.", Host.request(edit).message);
        reward = Host.data().bosses.get(0).rewards.get(0);
        assertEquals("give {player} diamond 1", reward.command);
        assertEquals(50, reward.chance, 0);
        assertEquals("Joia", reward.name);
        assertEquals("Salvo.", Host.request("removereward", "rei").message);
        assertTrue(Host.data().bosses.get(0).rewards.isEmpty());
    }

    /**
     * Whether the run token was already in the data file when the boss NPC joined the world.
     */
    private boolean savedBeforeJoin;

    /**
     * HIGHEST priority so the file is read before other handlers of the join run.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public void joining(EntityJoinWorldEvent event) throws Exception {
        if (event.entity instanceof EntityCustomNpc) savedBeforeJoin = !Host.data().runs.get("ogro").token.isEmpty();
    }

    @Test
    public void aDueBossSpawnsOnTheTimerFromItsClone() throws Exception {
        // The boss is due now, but spawning waits for the timer.
        Host.boot(Side.CLIENT, Host.due(Host.boss("ogro")));
        MinecraftForge.EVENT_BUS.register(this);
        EntityPlayerMP ana = Host.client("Ana", false), bia = Host.player("Bia", false);
        // Ana stands 500 blocks away, yet she still gets the announcement below.
        ana.func_70012_b(500, 64, 0.5, 0F, 0F);
        // Nothing appears after 19 ticks; the NPC appears on the 20th.
        Host.ticks(19);
        assertNull(Host.npc("ogro"));
        Host.ticks(1);
        EntityCustomNpc npc = Host.npc("ogro");
        assertNotNull(npc);
        // The run was written to disk before the NPC joined, so a crash right after the spawn
        // still leaves a record of the run.
        assertTrue(savedBeforeJoin);
        // The NPC carries the run token and the run records the NPC's UUID, which is how the two
        // are matched up later.
        assertEquals(Host.data().runs.get("ogro").token, npc.getEntityData().func_74779_i("NationWorldBossRun"));
        assertEquals(npc.func_110124_au().toString(), Host.data().runs.get("ogro").entity);
        // The home position is the spawn 0.5, 64, 0.5 floored to whole blocks.
        assertArrayEquals(new int[]{0, 64, 0}, npc.ais.startPos);
        assertEquals(100F, npc.func_110143_aJ(), 0);
        // The ticket keeps chunk 0, 0 loaded, the chunk that holds the spawn.
        assertTrue(tickets().get(0).getChunkList().contains(new ChunkCoordIntPair(0, 0)));
        assertEquals("\u00a76[BOSS] \u00a7fogro \u00a7avivo! /bosses", bia.chat.get(0));
        assertEquals("\u00a76[BOSS] \u00a7fogro \u00a7avivo! /bosses", ana.chat.get(0));
        assertEquals("spawn", ClientProxy.current.noticeType);
    }

    @Test
    public void aFailedSpawnMarksTheBossAndRetriesInAMinute() throws Exception {
        // One boss has a clone that is gone and one has a spawn in dimension 7, which has no
        // world; "ogro" is never due.
        Models.Boss noClone = Host.boss("noclone"), noWorld = Host.boss("noworld");
        noClone.clone = "sumiu";
        noWorld.spawn = Host.point(7, 0.5, 64, 0.5);
        Models.Data data = Host.due(noClone, noWorld, Host.boss("ogro"));
        data.runs.get("ogro").next = Long.MAX_VALUE;
        Host.boot(Side.CLIENT, data);
        Host.client("Admin", true);
        Host.ticks(20);
        Models.View view = Host.request("refresh", "");
        // The admin's refresh shows both failures with their errors.
        assertEquals(Arrays.asList("INDISPONIVEL", "INDISPONIVEL", "CONTAGEM"), states(view));
        assertEquals("Clone 'sumiu' nao encontrado na aba 1 do Mob Cloner do servidor.", view.rows.get(0).error);
        assertEquals("Dimensao indisponivel.", view.rows.get(1).error);
        // A failed spawn is retried about a minute later.
        assertEquals(System.currentTimeMillis() + 60000L, view.rows.get(0).next, 2000);
        // Failed spawns keep no ticket.
        assertTrue(tickets().isEmpty());
        // 40 more ticks is well short of the minute, so the NPC still does not appear.
        Host.ticks(40);
        assertNull(Host.npc("noclone"));
        // With no tickets allowed, a manual spawn is refused; the static limit is set back
        // afterwards for the tests that follow.
        ForgeChunkManager.maximumTicketCount = 0;
        assertEquals("Falha: Sem ticket de chunk: confira forgeChunkLoading.cfg.", Host.request("spawn", "ogro").message);
        ForgeChunkManager.maximumTicketCount = 200;
    }

    @Test
    public void theFightCreditsEachPlayerTheHealthTheBossReallyLost() throws Exception {
        Host.boot(Side.CLIENT, Host.due(Host.boss("ogro")));
        EntityPlayerMP ana = Host.client("Ana", false), bia = Host.player("Bia", false);
        Host.ticks(20);
        EntityCustomNpc npc = Host.npc("ogro");
        // Ana deals 10, a dragon deals 20, and Bia deals 20.
        npc.func_70097_a(DamageSource.func_76365_a(ana), 10F);
        npc.func_70097_a(new DamageSource("mob", new EntityDragon(Host.world)), 20F);
        npc.func_70097_a(DamageSource.func_76365_a(bia), 20F);
        Host.ticks(1);
        // The event reports 5 from Bia while the health really drops by 10.
        NpcAPI.EVENT_BUS.post(new NpcEvent.DamagedEvent(npc, DamageSource.func_76365_a(bia), 5F));
        npc.func_70606_j(npc.func_110143_aJ() - 10F);
        Host.ticks(1);
        Models.Row row = Host.request("refresh", "").rows.get(0);
        // 25% fits Ana's 10 out of 40 player-credited points (10 + 20 + 10), so the dragon's 20
        // are left out and Bia gets the 10 that were really lost.
        assertEquals(25.0, row.participation, 1e-9);
        // Ana ranks second behind Bia's 30.
        assertEquals(2, row.rank);
        // Recent damage blocks teleporting for 10 s.
        assertEquals("Falha: Aguarde sair de combate (10s).", Host.request("teleport", "ogro").message);
        NBTTagCompound stale = new NBTTagCompound();
        npc.func_70109_d(stale);
        // A saved copy of the NPC with another run token is refused when it tries to join the
        // world.
        stale.func_74775_l("ForgeData").func_74778_a("NationWorldBossRun", "antigo");
        assertFalse(Host.world.func_72838_d(EntityList.func_75615_a(stale, Host.world)));
        // Moved 100 blocks from home, the NPC is put back at x 0.5 within 20 ticks.
        npc.func_70012_b(100, 64, 0.5, 0F, 0F);
        Host.ticks(20);
        assertEquals(0.5, npc.field_70165_t, 0);
        // The same happens after it changes dimension.
        npc.field_71093_bK = -1;
        npc.func_70012_b(2, 64, 0.5, 0F, 0F);
        Host.ticks(20);
        assertEquals(0.5, npc.field_70165_t, 0);
        // The kill drops nothing, not even the loot added here.
        npc.loot.add(new ItemStack("minecraft:diamond", 1));
        npc.func_70097_a(DamageSource.func_76365_a(ana), 1000F);
        for (Object o : Host.world.field_72996_f) assertFalse(o instanceof EntityItem);
    }

    @Test
    public void aDefeatPaysTheRankedPlayersAndSchedulesTheNextSpawn() throws Exception {
        Models.Boss boss = Host.boss("ogro");
        // Two rewards with chance 100 and top 0, one of items and one of a command.
        boss.rewards.add(Host.reward(new ItemStack("minecraft:diamond", 3), "", 100, 0));
        boss.rewards.add(Host.reward(new ItemStack("minecraft:diamond", 1), "marca {player}", 100, 0));
        Host.boot(Side.CLIENT, Host.due(boss));
        EntityPlayerMP ana = Host.client("Ana", false);
        // Ana stays 500 blocks away and is still paid for her damage.
        ana.func_70012_b(500, 64, 0.5, 0F, 0F);
        Host.ticks(20);
        Host.npc("ogro").func_70097_a(DamageSource.func_76365_a(ana), 1000F);
        // Two ticks remove the NPC and release the ticket.
        Host.ticks(2);
        assertNull(Host.npc("ogro"));
        assertTrue(tickets().isEmpty());
        Models.Data data = Host.data();
        String id = ana.func_110124_au().toString();
        // Rewards are not handed over at once; they wait as claims, and the command keeps its
        // {player} placeholder.
        assertEquals(3, Store.item(data.claims.get(id).get(0)).field_77994_a);
        assertEquals(Arrays.asList("marca {player}"), data.commandClaims.get(id));
        // The run token is cleared and the next spawn is due an hour later.
        assertEquals("", data.runs.get("ogro").token);
        assertEquals(System.currentTimeMillis() + 3600000L, data.runs.get("ogro").next, 2000);
        assertEquals("\u00a76[BOSS] \u00a7fogro \u00a7aderrotado!", ana.chat.get(ana.chat.size() - 1));
        assertEquals("defeat", ClientProxy.current.noticeType);
    }

    /**
     * Arguments received by the test's "marca" command, one entry per run.
     */
    private final List<String> marked = new ArrayList<String>();

    @Test
    public void rewardsAreListedAndCollectedOneByOneOrAll() throws Exception {
        // A player built with no world has the same UUID as the Ana who logs in later, so the
        // claims can be keyed by it before boot.
        String id = new EntityPlayerMP(null, "Ana").func_110124_au().toString();
        Models.Data data = new Models.Data();
        data.claims.put(id, new ArrayList<String>(Arrays.asList(Store.item(new ItemStack("minecraft:diamond", 3)),
                Store.item(new ItemStack("minecraft:ender_pearl", 20)), Store.item(new ItemStack("minecraft:diamond_sword", 1)))));
        data.commandClaims.put(id, new ArrayList<String>(Arrays.asList("marca {player} {uuid}", "inexistente")));
        Host.boot(Side.CLIENT, data);
        ((net.minecraft.command.CommandHandler) Host.server.func_71187_D()).registerCommand(new net.minecraft.command.CommandBase() {
            public String func_71517_b() { return "marca"; }
            public String func_71518_a(net.minecraft.command.ICommandSender sender) { return ""; }
            public void func_71515_b(net.minecraft.command.ICommandSender sender, String[] args) {
                marked.add(String.join(" ", args));
            }
        });
        EntityPlayerMP ana = Host.client("Ana", false);
        List<Models.Pending> pending = Host.request("pending", "").pending;
        // Three item claims and two command claims make five entries.
        assertEquals(5, pending.size());
        assertEquals("20x ender_pearl", pending.get(1).name);
        // The first command entry, at index 3, has a token that starts with "c:0:".
        assertTrue(pending.get(3).token.startsWith("c:0:"));
        assertEquals("Coleta processada.", Host.request("claimOne", pending.get(1).token).message);
        // The 20 ender pearls land as 16 in slot 0 and 4 in slot 1.
        assertEquals(16, ana.field_71071_by.field_70462_a[0].field_77994_a);
        assertEquals(4, ana.field_71071_by.field_70462_a[1].field_77994_a);
        assertEquals("\u00a76[BOSS] \u00a7aRecebido: \u00a7f20x ender_pearl", ana.chat.get(ana.chat.size() - 1));
        // A used token is stale once the list has changed.
        assertEquals("Falha: Lista atualizada. Selecione novamente.", Host.request("claimOne", pending.get(1).token).message);
        // A token without the expected form is refused.
        assertEquals("Falha: Selecione o premio novamente.", Host.request("claimOne", "i:0").message);
        // The same rest of the token under an unknown prefix is refused.
        assertEquals("Falha: Premio invalido.", Host.request("claimOne", "x:0:" + pending.get(0).token.substring(4)).message);
        // Slots 0 and 1 already hold pearls, so filling 2-35 with stone leaves no free slot.
        for (int i = 2; i < 36; i++) ana.field_71071_by.field_70462_a[i] = new ItemStack("minecraft:stone", 1);
        assertEquals("Falha: Libere espaco no inventario.", Host.request("claimOne", Host.request("pending", "").pending.get(0).token).message);
        // Freeing slot 35 makes room for the 3 diamonds but not for the sword as well.
        ana.field_71071_by.field_70462_a[35] = null;
        Host.request("claim", "");
        // "marca" ran with {player} and {uuid} replaced by Ana's name and UUID.
        assertEquals(Arrays.asList("Ana " + id), marked);
        // The unknown command is moved to failedCommands and the player is told that an admin must
        // review it.
        assertTrue(ana.chat.contains("Um premio por comando precisa de revisao da administracao."));
        assertEquals(3, ana.field_71071_by.field_70462_a[35].field_77994_a);
        Models.Data after = Host.data();
        assertEquals(Arrays.asList("inexistente"), after.failedCommands.get(id));
        // The player is saved after a claim.
        assertTrue(Host.world.savedPlayers.contains("Ana"));
        assertTrue(after.commandClaims.get(id).isEmpty());
        // Only the sword is left waiting, since it did not fit.
        assertEquals("minecraft:diamond_sword", Store.item(after.claims.get(id).get(0)).item);
        assertEquals(1, after.claims.get(id).size());
    }

    @Test
    public void teleportTakesThePlayerToASafeWarpOnceInTenSeconds() throws Exception {
        // Six bad cases besides "ogro": disabled, no warp, a block at head height, water, past the
        // edge of the floor, and another dimension.
        Models.Boss off = Host.boss("off"), nowarp = Host.boss("nowarp"), wall = Host.boss("wall"), water = Host.boss("water"), air = Host.boss("air"), far = Host.boss("far");
        off.enabled = false;
        nowarp.warp = null;
        wall.warp = Host.point(0, 6.5, 64, 6.5);
        water.warp = Host.point(0, 7.5, 64, 7.5);
        air.warp = Host.point(0, 100.5, 64, 0.5);
        far.warp = Host.point(-1, 0.5, 64, 0.5);
        Models.Data data = Host.due(Host.boss("ogro"), off, nowarp, wall, water, air, far);
        // No run is due, so no boss spawns during the test.
        for (Models.Run run : data.runs.values()) run.next = Long.MAX_VALUE;
        Host.boot(Side.CLIENT, data);
        Host.world.setBlock(6, 65, 6, Blocks.stone);
        Host.world.setBlock(7, 64, 7, Blocks.water);
        // Dimension -1 is added after boot, with a floor block under the "far" warp.
        Host.server.addWorld(-1).setBlock(0, 63, 0, Blocks.stone);
        EntityPlayerMP ana = Host.client("Ana", false);
        // Ana rides a dragon and is moving, so the teleport has to dismount her and zero her
        // motion.
        ana.func_70078_a(new EntityDragon(Host.world));
        ana.field_70159_w = 2;
        Models.View view = Host.request("teleport", "ogro");
        assertEquals("Teleporte realizado.", view.message);
        assertTrue(view.close);
        // She lands on the warp at x 3.5, and the screen closes.
        assertEquals(3.5, ana.field_70165_t, 0);
        assertNull(ana.ridingEntity);
        assertEquals(0, ana.field_70159_w, 0);
        assertEquals("Falha: Aguarde 10 segundos entre teleportes.", Host.request("teleport", "ogro").message);
        // The cooldown is per player, so Bia can teleport at once.
        EntityPlayerMP bia = Host.client("Bia", false);
        assertEquals("Falha: Boss desativado.", Host.request("teleport", "off").message);
        assertEquals("Falha: Teleporte ainda nao configurado.", Host.request("teleport", "nowarp").message);
        for (String unsafe : new String[]{"wall", "water", "air"}) {
            assertEquals("Falha: Destino inseguro. Admin: ajuste o local de teleporte.", Host.request("teleport", unsafe).message);
        }
        // Teleporting to another dimension moves Bia from one world's entity list to the other's.
        Host.request("teleport", "far");
        assertEquals(-1, bia.field_71093_bK);
        assertTrue(Host.server.func_71218_a(-1).field_72996_f.contains(bia));
        assertFalse(Host.world.field_72996_f.contains(bia));
    }

    @Test
    public void previewSendsTheCloneAppearanceAndTheRewards() throws Exception {
        Models.Boss boss = Host.boss("ogro"), broken = Host.boss("broken");
        broken.clone = "sumiu";
        // The reward has a command, which only admins see.
        boss.rewards.add(Host.reward(new ItemStack("minecraft:diamond", 3), "marca {player}", 100, 0));
        Host.boot(Side.CLIENT, Host.due(boss, broken));
        Host.client("Ana", false);
        Models.View view = Host.request("preview", "ogro");
        assertEquals("ogro", view.previewId);
        assertEquals("ogro", Store.decode(view.preview).func_74779_i("Name"));
        assertEquals(3, Store.item(view.detailRewards.get(0).stack).field_77994_a);
        // Ana is not an operator, so the command comes back empty.
        assertEquals("", view.detailRewards.get(0).command);
        EntityCustomNpc changed = new EntityCustomNpc(Host.world);
        changed.display.name = "outro";
        NBTTagCompound tag = new NBTTagCompound();
        changed.func_70109_d(tag);
        // Tab 1's "ogro" entry is replaced by an NPC named "outro".
        ServerCloneController.Instance.addClone(tag, "ogro", 1);
        Host.client("Admin", true);
        view = Host.request("preview", "ogro");
        assertEquals("marca {player}", view.detailRewards.get(0).command);
        // The preview still reads "ogro" after that replacement.
        assertEquals("ogro", Store.decode(view.preview).func_74779_i("Name"));
        assertEquals("Preview indisponivel: configure um clone valido.", Host.request("preview", "broken").message);
    }

    @Test
    public void viewsReachPlayersNearHologramsAndAliveBossesAndRequestsAreLimited() throws Exception {
        Models.Boss boss = Host.boss("ogro");
        // The hologram sits on the spawn, where the admin stands, and no run is due.
        boss.hologram = Host.point(0, 0.5, 64, 0.5);
        Models.Data data = Host.due(boss);
        data.runs.get("ogro").next = Long.MAX_VALUE;
        Host.boot(Side.CLIENT, data);
        EntityPlayerMP admin = Host.client("Admin", true);
        // Logging in sends a view with the one boss.
        Models.View login = ClientProxy.current;
        assertEquals(1, login.rows.size());
        Host.ticks(20);
        Models.View near = ClientProxy.current;
        // Standing near the hologram brings a new view.
        assertTrue(near != login);
        admin.func_70012_b(100, 64, 0.5, 0F, 0F);
        Host.ticks(20);
        Models.View last = ClientProxy.current;
        // Moving 100 blocks away brings one more view, then none while the player stays away.
        assertTrue(last != near);
        Host.ticks(20);
        assertTrue(last == ClientProxy.current);
        // Nine requests sent before one tick all run on that tick.
        for (int i = 0; i < 9; i++) ClientProxy.send("create", "b" + i);
        Host.ticks(1);
        assertEquals(9, Host.data().bosses.size());
        final int[] ran = new int[1];
        for (int i = 0; i < 300; i++) Service.enqueue(new Runnable() {
            public void run() { ran[0]++; }
        });
        Host.ticks(1);
        // One tick runs 32 of the 300 queued tasks; ten more ticks bring the count to 256, not
        // 300.
        assertEquals(32, ran[0]);
        Host.ticks(10);
        assertEquals(256, ran[0]);
        Thread.sleep(1000);
        // This request is still waiting when the connection closes, and it is not run.
        ClientProxy.send("create", "closed");
        admin.field_71135_a.field_147371_a.close();
        Host.ticks(1);
        assertEquals(9, Host.data().bosses.size());
    }

    @Test
    public void aBossAliveAtStopIsTakenBackAfterTheRestart() throws Exception {
        Models.Boss boss = Host.boss("ogro");
        // A lifetime of 30 s, so setting started to 29 s ago leaves about 1 s.
        boss.lifetime = 30;
        Host.boot(Side.CLIENT, Host.due(boss));
        EntityPlayerMP ana = Host.client("Ana", false);
        Host.ticks(20);
        EntityCustomNpc npc = Host.npc("ogro");
        NBTTagCompound copy = new NBTTagCompound();
        npc.func_70109_d(copy);
        // Without UUIDMost the copy gets a new UUID, unlike the one the run recorded; it goes
        // straight into the entity list.
        copy.func_82580_o("UUIDMost");
        EntityCustomNpc other = (EntityCustomNpc) EntityList.func_75615_a(copy, Host.world);
        Host.world.field_72996_f.add(other);
        NationWorldBosses.instance.stop(new FMLServerStoppingEvent());
        Models.Data data = Host.data();
        data.runs.get("ogro").started = System.currentTimeMillis() - 29000L;
        Store.write(Host.file(), data);
        // A ticket left over from before start is dropped when the world loads.
        ForgeChunkManager.requestTicket(NationWorldBosses.instance, Host.world, ForgeChunkManager.Type.NORMAL);
        ForgeChunkManager.loadWorld(Host.world);
        assertTrue(tickets().isEmpty());
        NationWorldBosses.instance.start(new FMLServerStartingEvent(Host.server));
        Host.ticks(1);
        // After the restart, the copy with the other UUID is removed and the recorded NPC is kept.
        assertTrue(other.field_70128_L);
        assertFalse(npc.field_70128_L);
        Thread.sleep(1000);
        Host.ticks(19);
        // Once the remaining second has passed, the boss ends, chat says "encerrado" and no claims
        // are made.
        assertTrue(npc.field_70128_L);
        assertTrue(ana.chat.get(ana.chat.size() - 1).contains("encerrado"));
        assertFalse(Host.data().claims.containsKey(ana.func_110124_au().toString()));
    }

    @Test
    public void aRunWhoseNpcIsGoneAfterTheRestartEndsOnceTheGraceIsOver() throws Exception {
        Host.boot(Side.CLIENT, Host.due(Host.boss("ogro")));
        Host.ticks(20);
        // The NPC is taken out of the world before the restart, so it cannot be found again.
        Host.world.field_72996_f.remove(Host.npc("ogro"));
        Host.restart();
        Host.ticks(20);
        // The run survives 20 ticks while the grace is still running.
        assertFalse(Host.data().runs.get("ogro").token.isEmpty());
        Field recovery = Service.class.getDeclaredField("recovery");
        recovery.setAccessible(true);
        // Zeroing the static recovery field lets the next ticks end the run and clear its token.
        recovery.setLong(null, 0L);
        Host.ticks(20);
        assertEquals("", Host.data().runs.get("ogro").token);
    }
}
