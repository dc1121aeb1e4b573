/*
 * Server-side proxy that registers Reply as discriminator 1 with a handler that ignores it.
 */
package com.ixvitor.nationworldbosses;

import cpw.mods.fml.relauncher.Side;

public class Proxy {
    public void register() {
        Network.CHANNEL.registerMessage(Network.Noop.class, Network.Reply.class, 1, Side.CLIENT);
    }
}
