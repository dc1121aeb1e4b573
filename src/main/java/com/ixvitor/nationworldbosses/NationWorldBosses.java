/*
 * Forge entry point that wires the mod in lifecycle order. Pre-init sets the config folder and
 * builds the network channel. It then lets the proxy add side-specific messages and registers
 * Service on both event buses and as the forced-chunk callback. Server start calls Service.start,
 * then registers both command modes; server stop calls Service.stop.
 */
package com.ixvitor.nationworldbosses;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.SidedProxy;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;
import cpw.mods.fml.common.event.FMLServerStartingEvent;
import cpw.mods.fml.common.event.FMLServerStoppingEvent;

import java.io.File;

import net.minecraftforge.common.ForgeChunkManager;
import net.minecraftforge.common.MinecraftForge;

@Mod(modid = "nationworldbosses", name = "Nation World Bosses", version = "1.0.0", dependencies = "after:customnpcs")
public final class NationWorldBosses {
    @Mod.Instance("nationworldbosses")
    public static NationWorldBosses instance;

    @SidedProxy(
            clientSide = "com.ixvitor.nationworldbosses.client.ClientProxy",
            serverSide = "com.ixvitor.nationworldbosses.Proxy"
    )
    public static Proxy proxy;

    /**
     * Set in pre-init and null before then.
     */
    public static File directory;

    @Mod.EventHandler
    public void pre(FMLPreInitializationEvent event) {
        directory = new File(event.getModConfigurationDirectory(), "nationworldbosses");
        // Must run before proxy.register, which adds the reply message to the channel created
        // here.
        Network.init();
        proxy.register();
        FMLCommonHandler.instance().bus().register(Service.INSTANCE);
        MinecraftForge.EVENT_BUS.register(Service.INSTANCE);
        ForgeChunkManager.setForcedChunkLoadingCallback(instance, Service.INSTANCE);
    }

    @Mod.EventHandler
    public void start(FMLServerStartingEvent event) {
        Service.start();
        event.registerServerCommand(new BossCommand(false));
        event.registerServerCommand(new BossCommand(true));
    }

    @Mod.EventHandler
    public void stop(FMLServerStoppingEvent event) {
        Service.stop();
    }
}
