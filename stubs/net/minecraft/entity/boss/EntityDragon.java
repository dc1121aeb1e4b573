// Stand-in for the game (Minecraft 1.7.10), not the game itself: see README.
package net.minecraft.entity.boss;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.world.World;

public class EntityDragon extends EntityLivingBase {
    public EntityDragon(World world) {
        super(world);
        field_70130_N = 16F;
        field_70131_O = 8F;
    }
}
