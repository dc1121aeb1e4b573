package net.minecraft.client.renderer.texture;

/** Stand-in for the game (Minecraft 1.7.10), not the game itself: see README. */
public class TextureManager {}
