package cpw.mods.fml.relauncher;

/** Stand-in for the game (Minecraft 1.7.10 with Forge/FML), not the game itself: see README. */
public enum Side { CLIENT, SERVER }
