// Stand-in for the game (Minecraft 1.7.10), not the game itself: see README.
package net.minecraft.client.audio;

public class SoundHandler {}
