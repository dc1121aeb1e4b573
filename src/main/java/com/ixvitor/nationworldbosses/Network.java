/*
 * Carries JSON over one channel. Clients send a Request holding an Action, and the server replies
 * with the View split into numbered Reply chunks. Both message types length-check payloads while
 * reading. Incoming requests are rate limited per player, then handed to Service.enqueue rather
 * than handled inline.
 */
package com.ixvitor.nationworldbosses;

import cpw.mods.fml.common.network.NetworkRegistry;
import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.common.network.simpleimpl.IMessageHandler;
import cpw.mods.fml.common.network.simpleimpl.MessageContext;
import cpw.mods.fml.common.network.simpleimpl.SimpleNetworkWrapper;
import cpw.mods.fml.relauncher.Side;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.entity.player.EntityPlayerMP;

public final class Network {
    public static SimpleNetworkWrapper CHANNEL;
    /**
     * Increments on each send, so all chunks of one View share a seq that differs from the
     * previous send.
     */
    private static int serial;

    public static void init() {
        CHANNEL = NetworkRegistry.INSTANCE.newSimpleChannel("nationworldbosses");
        // Request takes discriminator 0 on the server side; Proxy adds Reply as 1.
        CHANNEL.registerMessage(Handler.class, Request.class, 0, Side.SERVER);
    }

    public static class Request implements IMessage {
        public String json = "";

        public Request() {}

        public Request(Models.Action action) {
            json = Store.JSON.toJson(action);
        }

        @Override
        public void fromBytes(ByteBuf b) {
            int size = b.readInt();
            // Rejects a negative length, one over 28000, or one past the buffer's end, before
            // allocating.
            if (size < 0 || size > 28000 || size > b.readableBytes()) {
                throw new IllegalArgumentException("Packet size");
            }
            byte[] value = new byte[size];
            b.readBytes(value);
            json = new String(value, StandardCharsets.UTF_8);
        }

        @Override
        public void toBytes(ByteBuf b) {
            byte[] value = json.getBytes(StandardCharsets.UTF_8);
            // Applies the same 28000-byte limit as fromBytes, so an oversized request fails at the
            // sender.
            if (value.length > 28000) throw new IllegalArgumentException("Packet size");
            b.writeInt(value.length);
            b.writeBytes(value);
        }
    }

    public static class Reply implements IMessage {
        public int seq;
        public int index;
        public int total;
        public byte[] data = new byte[0];

        @Override
        public void fromBytes(ByteBuf b) {
            seq = b.readInt();
            index = b.readInt();
            total = b.readInt();
            int size = b.readInt();
            // These limits mirror send: at most 32 chunks of up to 24000 bytes.
            if (total < 1 || total > 32 || index < 0 || index >= total
                    || size < 0 || size > 24000 || size > b.readableBytes()) {
                throw new IllegalArgumentException("Packet size");
            }
            data = new byte[size];
            b.readBytes(data);
        }

        @Override
        public void toBytes(ByteBuf b) {
            b.writeInt(seq);
            b.writeInt(index);
            b.writeInt(total);
            b.writeInt(data.length);
            b.writeBytes(data);
        }
    }

    public static void send(EntityPlayerMP player, Models.View state) {
        byte[] json = Store.JSON.toJson(state).getBytes(StandardCharsets.UTF_8);
        // Ceiling division: 30000 bytes give 2 chunks, of 24000 and 6000 bytes.
        int total = (json.length + 23999) / 24000;
        // A view over 768000 bytes fails before any chunk is sent.
        if (total > 32) throw new IllegalArgumentException("Catalogo muito grande");
        int seq = ++serial;
        for (int i = 0; i < total; i++) {
            Reply reply = new Reply();
            reply.seq = seq;
            reply.index = i;
            reply.total = total;
            reply.data = Arrays.copyOfRange(json, i * 24000, Math.min(json.length, (i + 1) * 24000));
            CHANNEL.sendTo(reply, player);
        }
    }

    /**
     * Registered by the server Proxy; it ignores each Reply and sends no response.
     */
    public static class Noop implements IMessageHandler<Reply, IMessage> {
        @Override
        public IMessage onMessage(Reply message, MessageContext context) {
            return null;
        }
    }

    public static class Handler implements IMessageHandler<Request, IMessage> {
        /**
         * Maps each player to a window start and count. Weak keys let a player no longer
         * referenced elsewhere drop out.
         */
        private final Map<EntityPlayerMP, long[]> buckets = Collections.synchronizedMap(
                new WeakHashMap<EntityPlayerMP, long[]>());

        @Override
        public IMessage onMessage(final Request message, MessageContext context) {
            final EntityPlayerMP player = context.getServerHandler().field_147369_b;
            long now = System.currentTimeMillis();
            synchronized (buckets) {
                long[] bucket = buckets.get(player);
                // Uses a fixed one-second window. The ninth and later requests within 1000 ms of
                // the window start are dropped silently until a new window opens.
                if (bucket == null || now - bucket[0] >= 1000) {
                    bucket = new long[]{now, 0};
                    buckets.put(player, bucket);
                }
                if (++bucket[1] > 8) return null;
            }
            Service.enqueue(new Runnable() {
                @Override
                public void run() {
                    // Skipped if the player's connection closed before the queued task ran.
                    if (player.field_71135_a.field_147371_a.func_150724_d()) {
                        Service.request(player, message.json);
                    }
                }
            });
            return null;
        }
    }
}
