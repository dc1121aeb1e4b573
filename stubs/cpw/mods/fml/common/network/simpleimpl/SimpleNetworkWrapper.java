// Stand-in for the game (Minecraft 1.7.10 with Forge/FML), not the game itself: see README.
package cpw.mods.fml.common.network.simpleimpl;

import cpw.mods.fml.relauncher.Side;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;

/**
 * A loopback channel: each message is written with toBytes, read back with fromBytes into a
 * fresh instance of its class and handed to the handler registered for the receiving side. The
 * client in this process plays as the server's player of the same UUID.
 */
public class SimpleNetworkWrapper {
    private final Map<String, IMessageHandler<IMessage, IMessage>> handlers =
            new HashMap<String, IMessageHandler<IMessage, IMessage>>();

    public SimpleNetworkWrapper(String channel) {}

    @SuppressWarnings("unchecked")
    public <REQ extends IMessage, REPLY extends IMessage> void registerMessage(
            Class<? extends IMessageHandler<REQ, REPLY>> handler, Class<REQ> message, int discriminator, Side side) {
        try {
            handlers.put(side + message.getName(), (IMessageHandler<IMessage, IMessage>) handler.newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public void sendToServer(IMessage message) {
        EntityPlayer self = Minecraft.func_71410_x().field_71439_g;
        MinecraftServer server = MinecraftServer.func_71276_C();
        if (self == null || server == null) return;
        for (Object o : server.func_71203_ab().field_72404_b) {
            EntityPlayerMP player = (EntityPlayerMP) o;
            if (player.func_110124_au().equals(self.func_110124_au())) {
                deliver(message, new MessageContext(player.field_71135_a, Side.SERVER));
            }
        }
    }

    /** Dropped unless the player is the one that this process's client plays as. */
    public void sendTo(IMessage message, EntityPlayerMP player) {
        EntityPlayer self = Minecraft.func_71410_x().field_71439_g;
        if (self != null && self.func_110124_au().equals(player.func_110124_au())) {
            deliver(message, new MessageContext(null, Side.CLIENT));
        }
    }

    private void deliver(IMessage message, MessageContext context) {
        IMessageHandler<IMessage, IMessage> handler = handlers.get(context.side + message.getClass().getName());
        if (handler == null) return;
        ByteBuf buf = Unpooled.buffer();
        message.toBytes(buf);
        IMessage copy;
        try {
            copy = message.getClass().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        copy.fromBytes(buf);
        handler.onMessage(copy, context);
    }
}
