// Stand-in for the game (Minecraft 1.7.10), not the game itself: see README.
package net.minecraft.util;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;

public class DamageSource {
    public final String damageType;
    private final Entity entity;

    /** Host: damage of a type, dealt by an entity or by none. */
    public DamageSource(String damageType, Entity entity) {
        this.damageType = damageType;
        this.entity = entity;
    }

    public Entity func_76346_g() {
        return entity;
    }

    public static DamageSource func_76365_a(EntityPlayer player) {
        return new DamageSource("player", player);
    }
}
