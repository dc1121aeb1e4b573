// Stand-in for the game (Minecraft 1.7.10 with Forge/FML), not the game itself: see README.
package cpw.mods.fml.common;

import cpw.mods.fml.common.eventhandler.EventBus;

/** Holds FML's own event bus. */
public class FMLCommonHandler {
    private static final FMLCommonHandler INSTANCE = new FMLCommonHandler();
    private final EventBus bus = new EventBus();

    public static FMLCommonHandler instance() {
        return INSTANCE;
    }

    public EventBus bus() {
        return bus;
    }
}
