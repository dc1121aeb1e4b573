// Stand-in for the game (Minecraft 1.7.10), not the game itself: see README.
package net.minecraft.client.multiplayer;

/** An entry of the server list. */
public class ServerData {
    public String field_78845_b;

    public ServerData(String name, String address) {
        field_78845_b = address;
    }
}
