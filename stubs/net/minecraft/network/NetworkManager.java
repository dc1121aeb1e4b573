// Stand-in for the game (Minecraft 1.7.10), not the game itself: see README.
package net.minecraft.network;

public class NetworkManager {
    private boolean open = true;

    public boolean func_150724_d() {
        return open;
    }

    /** Host: the connection closes. */
    public void close() {
        open = false;
    }
}
