package cpw.mods.fml.common.gameevent;

import cpw.mods.fml.common.eventhandler.Event;

/** Stand-in for the game (Minecraft 1.7.10 with Forge/FML), not the game itself: see README. */
public class InputEvent extends Event {
    public static class KeyInputEvent extends InputEvent {}
}
