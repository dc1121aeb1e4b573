// Stand-in for the game (Minecraft 1.7.10), not the game itself: see README.
package net.minecraft.world.storage;

import net.minecraft.entity.player.EntityPlayer;

public interface IPlayerFileData {
    void func_75753_a(EntityPlayer player);
}
