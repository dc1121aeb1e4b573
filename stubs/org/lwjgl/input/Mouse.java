// Stand-in for LWJGL 2 (the game's input and OpenGL binding), not LWJGL itself: see README.
package org.lwjgl.input;

/** Holds the mouse event that the host sets. */
public class Mouse {
    private static int x, y, button = -1, wheel;
    private static boolean state;

    public static int getEventX() {
        return x;
    }

    public static int getEventY() {
        return y;
    }

    public static int getEventButton() {
        return button;
    }

    public static boolean getEventButtonState() {
        return state;
    }

    public static int getEventDWheel() {
        return wheel;
    }

    /** Host: the next event, in display pixels with the origin at the bottom left. */
    public static void setEvent(int eventX, int eventY, int eventButton, boolean pressed, int dWheel) {
        x = eventX;
        y = eventY;
        button = eventButton;
        state = pressed;
        wheel = dWheel;
    }
}
