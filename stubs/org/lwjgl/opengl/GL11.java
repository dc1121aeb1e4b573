// Stand-in for LWJGL 2 (the game's input and OpenGL binding), not LWJGL itself: see README.
package org.lwjgl.opengl;

/** Draws nothing; it keeps the matrix mode and the depth of the modelview stack. */
public class GL11 {
    public static final int GL_ALL_ATTRIB_BITS = 0xFFFFF;
    public static final int GL_LIGHTING = 0x0B50;
    public static final int GL_BLEND = 0x0BE2;
    public static final int GL_SRC_ALPHA = 0x0302;
    public static final int GL_ONE_MINUS_SRC_ALPHA = 0x0303;
    public static final int GL_MATRIX_MODE = 0x0BA0;
    public static final int GL_MODELVIEW = 0x1700;
    public static final int GL_MODELVIEW_STACK_DEPTH = 0x0BA3;
    public static final int GL_SCISSOR_TEST = 0x0C11;
    private static int mode = GL_MODELVIEW, depth = 1;
    /** Host: the angle of the last rotation. */
    public static float lastAngle;

    public static void glPushAttrib(int mask) {}

    public static void glPopAttrib() {}

    public static void glPushMatrix() {
        depth++;
    }

    public static void glPopMatrix() {
        if (depth > 1) depth--;
    }

    public static void glTranslated(double x, double y, double z) {}

    public static void glTranslatef(float x, float y, float z) {}

    public static void glRotatef(float angle, float x, float y, float z) {
        lastAngle = angle;
    }

    public static void glScalef(float x, float y, float z) {}

    public static void glEnable(int cap) {}

    public static void glDisable(int cap) {}

    public static void glBlendFunc(int source, int destination) {}

    public static void glDepthMask(boolean flag) {}

    public static void glMatrixMode(int matrixMode) {
        mode = matrixMode;
    }

    public static void glScissor(int x, int y, int width, int height) {}

    public static int glGetInteger(int name) {
        return name == GL_MATRIX_MODE ? mode : name == GL_MODELVIEW_STACK_DEPTH ? depth : 0;
    }
}
