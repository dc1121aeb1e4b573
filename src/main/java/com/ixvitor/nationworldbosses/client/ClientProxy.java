/*
 * Wires up the client: the reply handler, the key input listener, the security handler, and the
 * hologram and HUD renderers. It sends actions to the server and keeps the latest view in a static
 * field that the renderers read. Replies arrive in chunks, are reassembled on the client thread,
 * and the finished view then updates the HUD and opens, refreshes or closes the boss screen.
 * Disconnecting clears the view and all chunk and HUD state.
 */
package com.ixvitor.nationworldbosses.client;

import com.ixvitor.nationworldbosses.Models;
import com.ixvitor.nationworldbosses.Network;
import com.ixvitor.nationworldbosses.Proxy;
import com.ixvitor.nationworldbosses.Store;
import com.ixvitor.nationworldbosses.security.ClientSecurityHandler;

import cpw.mods.fml.client.registry.ClientRegistry;
import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.common.gameevent.InputEvent;
import cpw.mods.fml.common.network.FMLNetworkEvent;
import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.common.network.simpleimpl.IMessageHandler;
import cpw.mods.fml.common.network.simpleimpl.MessageContext;
import cpw.mods.fml.relauncher.Side;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import net.minecraft.client.Minecraft;
import net.minecraft.client.settings.KeyBinding;
import net.minecraftforge.common.MinecraftForge;

import org.lwjgl.input.Keyboard;

public final class ClientProxy extends Proxy {
    /**
     * The renderers read this every frame. It is replaced whole, never changed in place.
     */
    public static Models.View current = new Models.View();
    /**
     * Local wall-clock time when current was stored, used by now() to advance the server clock.
     */
    public static long received;
    /**
     * Key code 0 leaves the binding unbound until the player assigns one.
     */
    private final KeyBinding key = new KeyBinding("key.nationworldbosses.open", 0, "key.categories.nationworldbosses");

    /**
     * Replies are registered under discriminator 1 for the client side only.
     */
    @Override public void register() { Network.CHANNEL.registerMessage(Handler.class, Network.Reply.class, 1, Side.CLIENT); FMLCommonHandler.instance().bus().register(this); FMLCommonHandler.instance().bus().register(new ClientSecurityHandler()); MinecraftForge.EVENT_BUS.register(new Holograms()); MinecraftForge.EVENT_BUS.register(new BossCombatHud()); ClientRegistry.registerKeyBinding(key); }
    public static void send(String op, String id) { Models.Action a = new Models.Action(); a.op = op; a.id = id; send(a); }
    public static void send(Models.Action a) { Network.CHANNEL.sendToServer(new Network.Request(a)); }
    /**
     * Estimates server time as the view's timestamp plus the local time elapsed since it arrived.
     * If the local clock steps back, the result never drops below the view's timestamp.
     */
    public static long now() { return current.now + Math.max(0, System.currentTimeMillis() - received); }

    /**
     * The loop drains queued presses so they do not pile up. The panel opens only on a fresh,
     * non-repeat press of the bound key while either Ctrl key is held. An unbound key (code 0),
     * which is the default, never opens it.
     */
    @SubscribeEvent public void key(InputEvent.KeyInputEvent e) { while (key.func_151468_f()) {} Minecraft mc = Minecraft.func_71410_x(); if (mc.field_71441_e != null && mc.field_71462_r == null && key.func_151463_i() != 0 && Keyboard.getEventKey() == key.func_151463_i() && Keyboard.getEventKeyState() && !Keyboard.isRepeatEvent() && (Keyboard.isKeyDown(Keyboard.KEY_LCONTROL) || Keyboard.isKeyDown(Keyboard.KEY_RCONTROL))) send("open", ""); }
    /**
     * The clearing is queued on the client thread, so renderers never see half-reset state.
     */
    @SubscribeEvent public void disconnect(FMLNetworkEvent.ClientDisconnectionFromServerEvent e) { Minecraft.func_71410_x().func_152344_a(new Runnable() { @Override public void run() { current = new Models.View(); BossCombatHud.reset(); Handler.reset(); } }); }

    /**
     * A reply with index 0 starts a new buffer. Each later chunk must match its seq and total,
     * carry the next index, and arrive within 15 s of the first chunk, or the whole message is
     * dropped. After the last chunk the bytes are decoded as UTF-8 JSON into a View, which is
     * stored and passed to the HUD. The boss screen is opened if the view asks for it, given the
     * view if it is showing, and closed if the view asks. A parse failure discards the message.
     */
    public static final class Handler implements IMessageHandler<Network.Reply, IMessage> {
        /**
         * next is the chunk index expected next, and started is when chunk 0 arrived.
         */
        private static ByteArrayOutputStream buffer; private static int seq, next, total; private static long started;
        /**
         * With buffer null, every chunk is rejected until a fresh index 0 arrives.
         */
        static void reset() { buffer = null; next = 0; }
        /**
         * Network-thread messages are handed to the client thread, and no reply is sent back.
         */
        @Override public IMessage onMessage(final Network.Reply r, MessageContext c) { Minecraft.func_71410_x().func_152344_a(new Runnable() { @Override public void run() { accept(r); } }); return null; }
        // Reassembles a chunked view; chunks must arrive in order within 15 seconds of the first one
        static void accept(Network.Reply r) { Minecraft mc = Minecraft.func_71410_x(); if (mc.field_71441_e == null) { reset(); return; } if (r.index == 0) { buffer = new ByteArrayOutputStream(); seq = r.seq; total = r.total; next = 0; started = System.currentTimeMillis(); } if (buffer == null || r.seq != seq || r.index != next || r.total != total || System.currentTimeMillis() - started > 15000) { reset(); return; } buffer.write(r.data, 0, r.data.length); if (++next < total) return; try { Models.View v = Store.JSON.fromJson(new String(buffer.toByteArray(), StandardCharsets.UTF_8), Models.View.class); reset(); current = v; received = System.currentTimeMillis(); BossCombatHud.accept(v); if (v.open && !(mc.field_71462_r instanceof BossScreenModern)) mc.func_147108_a(new BossScreenModern()); if (mc.field_71462_r instanceof BossScreenModern) ((BossScreenModern) mc.field_71462_r).receive(v); if (v.close && mc.field_71462_r instanceof BossScreenModern) mc.func_147108_a(null); } catch (Exception ex) { reset(); } }
    }
}
