// Stand-in for LWJGL 2 (the game's input and OpenGL binding), not LWJGL itself: see README.
package org.lwjgl.input;

import java.util.HashSet;
import java.util.Set;

/** Holds the key event that the host sets, and the keys held down. */
public class Keyboard {
    public static final int KEY_ESCAPE = 1;
    public static final int KEY_LCONTROL = 29;
    public static final int KEY_A = 30;
    public static final int KEY_X = 45;
    public static final int KEY_C = 46;
    public static final int KEY_V = 47;
    public static final int KEY_RCONTROL = 157;

    private static final Set<Integer> down = new HashSet<Integer>();
    private static int eventKey;
    private static char eventCharacter;
    private static boolean eventState, repeat;

    public static int getEventKey() {
        return eventKey;
    }

    public static char getEventCharacter() {
        return eventCharacter;
    }

    public static boolean getEventKeyState() {
        return eventState;
    }

    public static boolean isRepeatEvent() {
        return repeat;
    }

    public static boolean isKeyDown(int key) {
        return down.contains(key);
    }

    public static void enableRepeatEvents(boolean enable) {}

    /** Host: the next event; a press holds the key down until its release. */
    public static void setEvent(int key, char character, boolean state, boolean repeatEvent) {
        eventKey = key;
        eventCharacter = character;
        eventState = state;
        repeat = repeatEvent;
        if (state) down.add(key);
        else down.remove(key);
    }

    /** Host: holds a key down, or lets it go, without an event. */
    public static void hold(int key, boolean held) {
        if (held) down.add(key);
        else down.remove(key);
    }
}
