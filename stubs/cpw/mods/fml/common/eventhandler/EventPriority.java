// Stand-in for the game (Minecraft 1.7.10 with Forge/FML), not the game itself: see README.
package cpw.mods.fml.common.eventhandler;

/** Handlers run in this order. */
public enum EventPriority { HIGHEST, HIGH, NORMAL, LOW, LOWEST }
