/*
 * Reacts to each client connection to a server by checking the server address with DomainGuard
 * and, when the check fails or the connection is local, leaving the world through stop().
 */
package com.ixvitor.nationworldbosses.security;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.common.network.FMLNetworkEvent;
import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ServerData;

@SideOnly(Side.CLIENT)
public final class ClientSecurityHandler {
    @SubscribeEvent
    public void connected(FMLNetworkEvent.ClientConnectedToServerEvent event) {
        // Local connections are stopped without any address check.
        if (event.isLocal) {
            stop();
            return;
        }
        // When no server data is available, null is passed to the guard.
        ServerData data = Minecraft.func_71410_x().func_147104_D();
        if (!DomainGuard.isAuthorized(data == null ? null : data.field_78845_b))
            stop();
    }

    // Leaves the current world and closes the open screen.
    private void stop() {
        // Any Throwable is swallowed so a failure here never escapes the event handler.
        try {
            Minecraft mc = Minecraft.func_71410_x();

            if (mc.field_71441_e != null)
                mc.field_71441_e.func_72882_A();

            mc.func_147108_a(null);
        } catch (Throwable ignored) {
        }
    }
}
