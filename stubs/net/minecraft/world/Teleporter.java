// Stand-in for the game (Minecraft 1.7.10), not the game itself: see README.
package net.minecraft.world;

import net.minecraft.entity.Entity;

/** The game's teleporter searches and builds portals; this one places the entity where it is told. */
public class Teleporter {
    public Teleporter(WorldServer world) {}

    public void func_77185_a(Entity entity, double x, double y, double z, float yaw) {
        entity.func_70012_b(x, y, z, yaw, entity.field_70125_A);
    }

    public boolean func_77184_b(Entity entity, double x, double y, double z, float yaw) {
        return false;
    }

    public boolean func_85188_a(Entity entity) {
        return true;
    }

    public void func_85189_a(long time) {}
}
