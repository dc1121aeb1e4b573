// Stand-in for the game (Minecraft 1.7.10 with Forge/FML), not the game itself: see README.
package cpw.mods.fml.common.event;

import java.io.File;

public class FMLPreInitializationEvent {
    private final File config;

    public FMLPreInitializationEvent(File config) {
        this.config = config;
    }

    public File getModConfigurationDirectory() {
        return config;
    }
}
