// Stand-in for the game (Minecraft 1.7.10), not the game itself: see README.
package net.minecraft.client.multiplayer;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.network.FMLNetworkEvent;

import net.minecraft.client.Minecraft;
import net.minecraft.world.World;

/** The client's copy of a world. */
public class WorldClient extends World {
    public WorldClient(int dimension) {
        super(dimension, true);
    }

    /** Leaves: the client has no world or player any more, and the disconnection is posted. */
    public void func_72882_A() {
        Minecraft mc = Minecraft.func_71410_x();
        if (mc.field_71441_e == this) {
            mc.field_71441_e = null;
            mc.field_71439_g = null;
            mc.field_71451_h = null;
        }
        FMLCommonHandler.instance().bus().post(new FMLNetworkEvent.ClientDisconnectionFromServerEvent());
    }
}
