/*
 * Drives the mod's client screens, HUD, holograms, key binding and network handling through the
 * Minecraft object from func_71410_x, with Host booting the server side and joining players.
 * Helpers render a frame and read back the strings drawn, find buttons by label, click, type, hold
 * control and turn the wheel. Most tests follow the same order: boot with prepared data, join a
 * player, open a screen by command, act, run Host.ticks so requests are answered, then render
 * again to assert.
 */
package com.ixvitor.nationworldbosses.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ixvitor.nationworldbosses.Host;
import com.ixvitor.nationworldbosses.Models;
import com.ixvitor.nationworldbosses.Network;
import com.ixvitor.nationworldbosses.Store;
import com.ixvitor.nationworldbosses.security.DomainGuard;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.network.FMLNetworkEvent;
import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.common.network.simpleimpl.IMessageHandler;
import cpw.mods.fml.common.network.simpleimpl.MessageContext;
import cpw.mods.fml.relauncher.Side;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.inventory.GuiInventory;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.util.DamageSource;

import noppes.npcs.entity.EntityCustomNpc;

import org.junit.Test;
import org.lwjgl.input.Keyboard;
import org.lwjgl.opengl.GL11;

/** The client's jobs, in the stand-in client, past the connection check, with views from the mod's own server. */
public class ClientTest {
    /**
     * One client object is shared by every test and by all the helpers below.
     */
    private static final Minecraft mc = Minecraft.func_71410_x();
    /**
     * Filled by Capture in arrival order, so the first test can replay replies by index. The list
     * is static and is never cleared.
     */
    private static final List<Network.Reply> captured = new ArrayList<Network.Reply>();

    public static class Capture implements IMessageHandler<Network.Reply, IMessage> {
        @Override
        public IMessage onMessage(Network.Reply message, MessageContext context) {
            captured.add(message);
            return null;
        }
    }

    /**
     * Renders at the given mouse position and returns the font renderer's drawn list. Tests check
     * membership and order in that list.
     */
    private static List<String> frame(int mouseX, int mouseY) {
        mc.render(mouseX, mouseY);
        return mc.field_71466_p.drawn;
    }

    private static GuiButton button(String label) {
        // Matches labels exactly and returns null when no button has that label. The scrolling
        // test uses this to tell which entries are on screen.
        for (Object o : mc.field_71462_r.buttons()) if (label.equals(((GuiButton) o).field_146126_j)) return (GuiButton) o;
        return null;
    }

    private static void click(String label) {
        GuiButton button = button(label);
        // Clicks one pixel inside the button's top-left corner.
        mc.click(button.field_146128_h + 1, button.field_146129_i + 1);
    }

    /**
     * Control is released right after the key, so later keys are sent without it.
     */
    private static void ctrl(int key) {
        Keyboard.hold(Keyboard.KEY_LCONTROL, true);
        mc.key(key, '\0', true, false);
        Keyboard.hold(Keyboard.KEY_LCONTROL, false);
    }

    /** Clicks into the field under the label, selects its text and types over it. */
    private static void type(String label, String text) {
        // Rendering first refreshes drawn and places for the current screen before the label is
        // looked up.
        frame(0, 0);
        int[] at = mc.field_71466_p.places.get(mc.field_71466_p.drawn.indexOf(label));
        // The offset of 5 right and 16 down from the label lands inside the field drawn below it.
        // Control-A then selects the old text so the typed characters replace it.
        mc.click(at[0] + 5, at[1] + 16);
        ctrl(Keyboard.KEY_A);
        for (char c : text.toCharArray()) mc.key(0, c, true, false);
    }

    private static void wheel(int x, int y, int notches) {
        // Each notch is one mouse event, with delta -120 for a negative count and 120 otherwise,
        // and a count of 0 sends nothing. In these tests a negative count moves lists forward, for
        // example bringing b6 into view.
        for (int i = 0; i < Math.abs(notches); i++) mc.mouse(x, y, -1, false, notches < 0 ? -120 : 120);
    }

    private static Models.Data waiting(Models.Boss... bosses) {
        Models.Data data = Host.due(bosses);
        // 5430000 ms is 1 h 30 min 30 s ahead, which is why the countdown asserts expect text
        // starting with 01:30:.
        for (Models.Run run : data.runs.values()) run.next = System.currentTimeMillis() + 5430000L;
        return data;
    }

    @Test
    public void chunksOfAViewAreJoinedInOrderAndTheViewOpensAndClosesThePanel() throws Exception {
        Host.boot(Side.CLIENT, null);
        EntityPlayerMP ana = Host.client("Ana", false);
        Network.CHANNEL.registerMessage(Capture.class, Network.Reply.class, 1, Side.CLIENT);
        Models.View big = new Models.View(), close = new Models.View();
        big.open = true;
        // A 30000-character message makes a view big enough to need several replies. Replies 0 to
        // 3 come from the two big sends and reply 4 from the close view.
        big.message = String.join("", Collections.nCopies(30000, "a"));
        close.close = true;
        Network.send(ana, big);
        Network.send(ana, big);
        Network.send(ana, close);
        Models.View before = ClientProxy.current;
        ClientProxy.Handler handler = new ClientProxy.Handler();
        // Chunks are fed out of order, repeated and mixed between the two sends, and one total is
        // then altered. The asserts only require the current view to stay the same after these
        // feeds.
        for (int i : new int[]{0, 3, 1, 1, 2, 2}) handler.onMessage(captured.get(i), null);
        assertTrue(before == ClientProxy.current);
        captured.get(3).total = 3;
        for (int i : new int[]{2, 3}) handler.onMessage(captured.get(i), null);
        assertTrue(before == ClientProxy.current);
        // Only after ClientProxy.Handler is registered for Reply does a full chunk set replace the
        // view and open BossScreenModern.
        Network.CHANNEL.registerMessage(ClientProxy.Handler.class, Network.Reply.class, 1, Side.CLIENT);
        for (int i : new int[]{2, 0, 1}) handler.onMessage(captured.get(i), null);
        assertEquals(30000, ClientProxy.current.message.length());
        assertTrue(mc.field_71462_r instanceof BossScreenModern);
        handler.onMessage(captured.get(4), null);
        assertNull(mc.field_71462_r);
        // With no world loaded, feeding both chunks again leaves the close view as current.
        mc.field_71441_e = null;
        handler.onMessage(captured.get(0), null);
        handler.onMessage(captured.get(1), null);
        assertTrue(ClientProxy.current.close);
    }

    @Test
    public void theCatalogShowsTheBossItsRewardsAndPreviewAndTeleports() throws Exception {
        Models.Boss boss = Host.boss("ogro"), none = Host.boss("sem");
        boss.description = "Um ogro enorme.";
        // The reward has a 50 percent chance and goes to the top 2 by damage, which the frame
        // shows as Chance: 50.0% and Top 2 em dano.
        boss.rewards.add(Host.reward(new ItemStack("minecraft:diamond", 3), "", 50, 2));
        none.enabled = false;
        none.clone = "";
        Host.boot(Side.CLIENT, waiting(boss, none));
        EntityPlayerMP ana = Host.client("Ana", false);
        Host.command(ana, "/bosses");
        Host.ticks(1);
        List<String> drawn = frame(160, 160);
        assertTrue(drawn.containsAll(Arrays.asList("CONTAGEM", "1.0%", "01:00:00", "diamond", "Chance: 50.0%", "Top 2 em dano")));
        assertTrue(drawn.get(drawn.indexOf("Nasce em") + 1).startsWith("01:30:"));
        assertTrue(frame(200, 100).containsAll(Arrays.asList("Duracao: 00:30:00", "Um ogro enorme.")));
        assertEquals("ogro", ((EntityCustomNpc) GuiInventory.lastEntity).display.name);
        int scale = GuiInventory.lastScale;
        // A drag of 10 pixels across the preview must leave GL11 at an angle of 40, and a wheel
        // notch over it must enlarge the model's scale.
        mc.mouse(300, 100, 0, true, 0);
        frame(310, 100);
        mc.mouse(310, 100, 0, false, 0);
        assertEquals(40F, GL11.lastAngle, 0);
        wheel(300, 100, 1);
        frame(0, 0);
        assertTrue(GuiInventory.lastScale > scale);
        Models.View broken = Store.JSON.fromJson(Store.JSON.toJson(ClientProxy.current), Models.View.class);
        // A preview that cannot be turned back into an entity must show the unavailable message
        // and draw no model.
        broken.preview = "AAAA";
        Network.send(ana, broken);
        Host.ticks(1);
        GuiInventory.lastEntity = null;
        assertTrue(String.join(" ", frame(0, 0)).contains("Preview indisponivel"));
        assertNull(GuiInventory.lastEntity);
        click("sem");
        Host.ticks(1);
        assertTrue(String.join(" ", frame(0, 0)).contains("Clone nao configurado"));
        // The disabled boss with an empty clone gets a disabled teleport button.
        assertFalse(button("TELEPORTAR").field_146124_l);
        click("ogro");
        Host.ticks(1);
        Models.View shown = ClientProxy.current;
        mc.tick();
        Host.ticks(1);
        // After a boss is selected, one client tick plus one server tick must bring a new view
        // object, and the next pair must not.
        assertTrue(shown != ClientProxy.current);
        shown = ClientProxy.current;
        mc.tick();
        Host.ticks(1);
        assertTrue(shown == ClientProxy.current);
        click("TELEPORTAR");
        Host.ticks(1);
        assertNull(mc.field_71462_r);
        assertEquals(3.5, ana.field_70165_t, 0);
    }

    @Test
    public void theRewardsPageCollectsOneOrAll() throws Exception {
        // Claims are keyed by the id of a player with the same name as the client that joins, so
        // the two pending items belong to it.
        String id = new EntityPlayerMP(null, "Ana").func_110124_au().toString();
        Models.Data data = new Models.Data();
        data.claims.put(id, new ArrayList<String>(Arrays.asList(Store.item(new ItemStack("minecraft:diamond", 3)),
                Store.item(new ItemStack("minecraft:ender_pearl", 2)))));
        Host.boot(Side.CLIENT, data);
        EntityPlayerMP ana = Host.client("Ana", false);
        Host.command(ana, "/bosses");
        click("PREMIOS");
        Host.ticks(1);
        assertTrue(frame(0, 0).containsAll(Arrays.asList("PENDENTES: 2", "3x diamond", "2x ender_pearl")));
        click("+ COLETAR");
        // The button is disabled as soon as it is clicked and enabled again once the server tick
        // delivers the first item into slot 0.
        assertFalse(button("+ COLETAR").field_146124_l);
        Host.ticks(1);
        assertEquals(3, ana.field_71071_by.field_70462_a[0].field_77994_a);
        assertTrue(button("+ COLETAR").field_146124_l);
        assertFalse(frame(0, 0).contains("3x diamond"));
        click("+ COLETAR TODOS");
        Host.ticks(1);
        assertTrue(frame(0, 0).contains("Nenhum premio pendente."));
        assertFalse(button("+ COLETAR TODOS").field_146124_l);
    }

    @Test
    public void theAdminCreatesABossAndSavesItsData() throws Exception {
        Host.boot(Side.CLIENT, null);
        Host.clone("ogro", 100F);
        EntityPlayerMP admin = Host.client("Admin", true);
        Host.command(admin, "/bossadmin");
        assertTrue(frame(0, 0).containsAll(Arrays.asList("EDITAR", "NOVO", "CATALOGO")));
        click("NOVO");
        type("ID do boss", "rei");
        click("CRIAR BOSS");
        Host.ticks(1);
        assertTrue(frame(0, 0).contains("Nome exato no Mob Cloner"));
        wheel(200, 150, -2);
        // A non-number interval is refused with a message naming the field, and the stored
        // interval keeps its default of 3600.
        type("Intervalo (segundos)", "abc");
        click("SALVAR DADOS");
        Host.ticks(1);
        assertTrue(frame(0, 0).contains("Confira o numero no campo Intervalo (segundos)."));
        assertEquals(3600, Host.data().bosses.get(0).interval);
        type("Intervalo (segundos)", "120");
        wheel(200, 150, -6);
        click("AVISOS: SIM");
        wheel(200, 150, 8);
        type("Nome no menu", "Rei Ogro");
        type("Nome exato no Mob Cloner", "ogro");
        click("SALVAR DADOS");
        Host.ticks(1);
        assertTrue(frame(0, 0).contains("Salvo."));
        Models.Boss saved = Host.data().bosses.get(0);
        // The second save must store name, clone, interval and the toggled announce flag together.
        assertEquals(Arrays.asList("Rei Ogro", "ogro", "120", "false"), Arrays.asList(saved.name, saved.clone, saved.interval + "", saved.announce + ""));
    }

    @Test
    public void placesAreSetAtOnceAndEndingOrDeletingAsksFirst() throws Exception {
        Host.boot(Side.CLIENT, waiting(Host.boss("rei")));
        EntityPlayerMP admin = Host.client("Admin", true);
        admin.func_70012_b(2.5, 64, 2.5, 0F, 0F);
        Host.command(admin, "/bossadmin");
        click("LOCAIS");
        click("NASCIMENTO AQUI");
        Host.ticks(1);
        // The spawn keeps the exact 2.5, while the list line shows floored block coordinates 2,
        // 64, 2.
        assertEquals(2.5, Host.data().bosses.get(0).spawn.x, 0);
        assertTrue(frame(0, 0).contains("Dim 0 | 2, 64, 2"));
        wheel(200, 150, -5);
        click("ENCERRAR BOSS");
        assertTrue(frame(0, 0).contains("Encerrar sem premios?"));
        // Clicking another tab while the end prompt is open, then cancelling, must leave no
        // prompt.
        click("CATALOGO");
        click("x CANCELAR");
        assertFalse(frame(0, 0).contains("Encerrar sem premios?"));
        click("EXCLUIR BOSS");
        // Escape dismisses the delete prompt without closing the screen, so a second delete click
        // is needed before confirming.
        mc.key(Keyboard.KEY_ESCAPE, '\0', true, false);
        assertFalse(frame(0, 0).contains("Excluir este boss?"));
        assertTrue(mc.field_71462_r instanceof BossScreenModern);
        click("EXCLUIR BOSS");
        click("+ CONFIRMAR");
        Host.ticks(1);
        assertTrue(Host.data().bosses.isEmpty());
    }

    @Test
    public void theAdminAddsEditsAndRemovesARewardFromTheHand() throws Exception {
        Models.Boss boss = Host.boss("rei");
        boss.enabled = false;
        Host.boot(Side.CLIENT, waiting(boss));
        EntityPlayerMP admin = Host.client("Admin", true);
        admin.field_71071_by.field_70462_a[0] = new ItemStack("minecraft:diamond", 5).setStackDisplayName("Joia");
        Host.command(admin, "/bossadmin");
        click("PREMIOS");
        click("ADICIONAR ITEM DA MAO");
        Host.ticks(1);
        assertTrue(frame(0, 0).contains("1. Joia"));
        type("Chance (%)", "x");
        type("Top N (0 = todos)", "1");
        // Resizing the screen to 427 by 240 between edits must keep the typed Top N of 1, which
        // the saved reward checks.
        mc.field_71462_r.func_146280_a(mc, 427, 240);
        type("Chance (%)", "25");
        wheel(200, 150, -1);
        type("Comando: {player} | vazio = item", "/give {player} diamond 1");
        wheel(200, 150, -1);
        click("SALVAR");
        Host.ticks(1);
        Models.Reward saved = Host.data().bosses.get(0).rewards.get(0);
        // The command is saved without its leading slash, and the chance of x is replaced by the
        // later 25.
        assertEquals(Arrays.asList("25.0", "1", "give {player} diamond 1"), Arrays.asList(saved.chance + "", saved.top + "", saved.command));
        click("REMOVER");
        Host.ticks(1);
        assertTrue(Host.data().bosses.get(0).rewards.isEmpty());
        assertTrue(frame(0, 0).contains("Salvo."));
    }

    @Test
    public void escapeGoesBackThenClosesAndCtrlKeysUseTheClipboardAndTheWheelScrolls() throws Exception {
        Models.Boss[] bosses = new Models.Boss[8];
        for (int i = 0; i < bosses.length; i++) bosses[i] = Host.boss("b" + i);
        Host.boot(Side.CLIENT, waiting(bosses));
        EntityPlayerMP admin = Host.client("Admin", true);
        Host.command(admin, "/bosses");
        // With eight bosses only b0 to b5 fit. One notch shifts the list so b6 appears and b0 is
        // gone.
        assertTrue(button("b0") != null && button("b6") == null);
        wheel(50, 100, -1);
        assertTrue(button("b0") == null && button("b6") != null);
        Host.command(admin, "/bossadmin");
        click("NOVO");
        type("ID do boss", "abc");
        ctrl(Keyboard.KEY_A);
        ctrl(Keyboard.KEY_C);
        // Control-A and Control-C copy abc. Control-X empties the field and two pastes give
        // abcabc.
        assertEquals("abc", GuiScreen.func_146277_j());
        ctrl(Keyboard.KEY_X);
        ctrl(Keyboard.KEY_V);
        ctrl(Keyboard.KEY_V);
        assertTrue(frame(0, 0).contains("abcabc"));
        // The first escape goes back from the new-boss form to the catalogue with TELEPORTAR, and
        // the second escape closes the screen.
        mc.key(Keyboard.KEY_ESCAPE, '\0', true, false);
        assertTrue(frame(0, 0).contains("TELEPORTAR"));
        mc.key(Keyboard.KEY_ESCAPE, '\0', true, false);
        assertNull(mc.field_71462_r);
    }

    @Test
    public void theHudShowsTheNearestAliveBossAndNotices() throws Exception {
        Models.Boss boss = Host.boss("ogro");
        boss.rewards.add(Host.reward(new ItemStack("minecraft:diamond", 1), "", 50, 0));
        boss.rewards.add(Host.reward(new ItemStack("minecraft:ender_pearl", 1), "", 20, 0));
        Host.boot(Side.CLIENT, Host.due(boss));
        EntityPlayerMP ana = Host.client("Ana", false);
        mc.field_71439_g.func_70012_b(0.5, 64, 9.5, 0F, 0F);
        Thread.sleep(600);
        Host.ticks(20);
        Host.npc("ogro").func_70097_a(DamageSource.func_76365_a(ana), 50F);
        Host.ticks(20);
        // The player at z 9.5 is close enough for the full panel: 50 of 100 health after one hit
        // of 50 by this player gives a 100.0% share.
        assertTrue(frame(0, 0).containsAll(Arrays.asList("BOSS VIVO", "ogro | /bosses", "OGRO", "50 / 100", "Sua participacao: 100.0%",
                "Min. 1.0%", "Drops: diamond", "50.0%", "       ender_pearl", "20.0%")));
        mc.func_147108_a(new GuiScreen());
        List<String> drawn = frame(0, 0);
        // With another screen open, only the small BOSS VIVO line stays. Hiding the HUD clears the
        // whole frame.
        assertTrue(drawn.contains("BOSS VIVO") && !drawn.contains("OGRO"));
        mc.func_147108_a(null);
        mc.field_71474_y.field_74319_N = true;
        assertTrue(frame(0, 0).isEmpty());
        mc.field_71474_y.field_74319_N = false;
        // One block further at z 10.5 the detailed panel is gone.
        mc.field_71439_g.func_70012_b(0.5, 64, 10.5, 0F, 0F);
        assertFalse(frame(0, 0).contains("OGRO"));
        Host.npc("ogro").func_70097_a(DamageSource.func_76365_a(ana), 100F);
        Host.ticks(1);
        assertTrue(frame(0, 0).contains("BOSS DERROTADO"));
        assertEquals(Arrays.asList("note.pling"), mc.field_71439_g.sounds);
        // Trace: from 0 toward 1 at rate ln 2 / 9 lands at 0.5, a value within 0.00005 of the
        // target snaps to it, and a NaN start yields 0.
        assertEquals(0.5, BossCombatHud.approach(0, 1, Math.log(2) / 9), 1e-9);
        assertEquals(1.0, BossCombatHud.approach(0.99995, 1, 0.01), 0);
        assertEquals(0.0, BossCombatHud.approach(Double.NaN, 1, 0.1), 0);
    }

    @Test
    public void hologramsLabelTheBossesNearTheCamera() throws Exception {
        Models.Boss boss = Host.boss("ogro");
        boss.hologram = Host.point(0, 0.5, 66, 0.5);
        Host.boot(Side.CLIENT, waiting(boss));
        Host.client("Ana", false);
        mc.field_71439_g.func_70012_b(0.5, 64, 14.5, 0F, 0F);
        List<String> drawn = frame(0, 0);
        // Three lines are drawn in order: name, countdown and the command. At z 15.5 or in
        // dimension -1 nothing is drawn.
        assertEquals("ogro", drawn.get(0));
        assertTrue(drawn.get(1).startsWith("Nasce em 01:30:"));
        assertEquals("/bosses", drawn.get(2));
        mc.field_71439_g.func_70012_b(0.5, 64, 15.5, 0F, 0F);
        assertTrue(frame(0, 0).isEmpty());
        mc.field_71439_g.func_70012_b(0.5, 64, 0.5, 0F, 0F);
        mc.field_71439_g.field_71093_bK = -1;
        assertTrue(frame(0, 0).isEmpty());
    }

    @Test
    public void theBoundKeyWithCtrlOpensThePanel() throws Exception {
        Host.boot(Side.CLIENT, null);
        Host.client("Ana", false);
        KeyBinding key = null;
        for (KeyBinding binding : mc.field_71474_y.keyBindings) if (binding.getKeyDescription().equals("key.nationworldbosses.open")) key = binding;
        // The binding starts unbound at code 0, so control plus key 48 opens nothing until the key
        // is set to 48.
        assertEquals(0, key.func_151463_i());
        Keyboard.hold(Keyboard.KEY_LCONTROL, true);
        mc.key(48, 'b', true, false);
        Host.ticks(1);
        assertNull(mc.field_71462_r);
        key.setKeyCode(48);
        // With the fourth argument true the press opens nothing. The same press with it false, and
        // control held, opens the panel.
        mc.key(48, 'b', true, true);
        Host.ticks(1);
        assertNull(mc.field_71462_r);
        mc.key(48, 'b', true, false);
        Host.ticks(1);
        Keyboard.hold(Keyboard.KEY_LCONTROL, false);
        assertTrue(mc.field_71462_r instanceof BossScreenModern);
    }

    @Test
    public void leavingResetsTheViewTheHudAndTheReassembly() throws Exception {
        Models.Boss boss = Host.boss("ogro");
        Host.boot(Side.CLIENT, Host.due(boss));
        Host.client("Ana", false);
        mc.field_71439_g.func_70012_b(0.5, 64, 5.5, 0F, 0F);
        Host.ticks(20);
        assertTrue(frame(0, 0).contains("BOSS VIVO"));
        // The disconnect event must empty the view rows and stop the HUD from drawing.
        FMLCommonHandler.instance().bus().post(new FMLNetworkEvent.ClientDisconnectionFromServerEvent());
        assertTrue(ClientProxy.current.rows.isEmpty());
        assertTrue(frame(0, 0).isEmpty());
    }

    @Test
    public void domainGuardRefusesEveryServerSoTheClientLeavesLocalAndRemoteWorlds() throws Exception {
        // Every address given, including null and empty, is refused.
        for (String address : new String[]{null, "", "localhost", "play.example.com:25565", "127.0.0.1"}) assertFalse(DomainGuard.isAuthorized(address));
        Host.boot(Side.CLIENT, null);
        Host.client("Ana", false);
        mc.func_147108_a(new GuiScreen());
        // A connect event, here with true, unloads the world and closes the open screen. The
        // second event, with false and server data set, also leaves the world.
        FMLCommonHandler.instance().bus().post(new FMLNetworkEvent.ClientConnectedToServerEvent(true));
        assertNull(mc.field_71441_e);
        assertNull(mc.field_71462_r);
        Host.client("Bia", false);
        mc.serverData = new ServerData("Rede", "mc.example.org:25565");
        FMLCommonHandler.instance().bus().post(new FMLNetworkEvent.ClientConnectedToServerEvent(false));
        assertNull(mc.field_71441_e);
    }
}
