// Stand-in for the game (Minecraft 1.7.10), not the game itself: see README.
package net.minecraft.entity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.item.EntityItem;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.DamageSource;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public abstract class EntityLivingBase extends Entity {
    private float health, maxHealth = 20F;
    /** Host: what it drops when it dies. */
    public final List<ItemStack> loot = new ArrayList<ItemStack>();

    public EntityLivingBase(World world) {
        super(world);
        health = maxHealth;
    }

    public float func_110143_aJ() {
        return health;
    }

    public float func_110138_aP() {
        return maxHealth;
    }

    /** Host: the max-health attribute. */
    public void setMaxHealth(float value) {
        maxHealth = value;
        health = Math.min(health, value);
    }

    public void func_70606_j(float value) {
        health = Math.max(0F, Math.min(value, maxHealth));
    }

    public void func_70634_a(double x, double y, double z) {
        func_70012_b(x, y, z, field_70177_z, field_70125_A);
    }

    public ItemStack func_70694_bm() {
        return null;
    }

    /** LivingAttackEvent, LivingHurtEvent, the health lost, and at 0 LivingDeathEvent and LivingDropsEvent. */
    @Override
    public boolean func_70097_a(DamageSource source, float amount) {
        // Unlike the game, this stub gives no hurt-resistance time after a hit and no armor,
        // potion or absorption reduction, and its drops are only the loot list.
        if (field_70170_p.field_72995_K || health <= 0F) return false;
        if (MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(this, source, amount))) return false;
        LivingHurtEvent hurt = new LivingHurtEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(hurt) || hurt.ammount <= 0F) return false;
        func_70606_j(health - hurt.ammount);
        if (health <= 0F && !MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source))) {
            ArrayList<EntityItem> drops = new ArrayList<EntityItem>();
            for (ItemStack stack : loot) drops.add(new EntityItem(field_70170_p, field_70165_t, field_70163_u, field_70161_v, stack.copy()));
            if (!MinecraftForge.EVENT_BUS.post(new LivingDropsEvent(this, source, drops))) {
                for (EntityItem item : drops) field_70170_p.func_72838_d(item);
            }
        }
        return true;
    }

    @Override
    protected void writeEntityToNBT(NBTTagCompound tag) {
        // The game saves health as HealF and Health and keeps max health among its attributes, not
        // as these two doubles.
        tag.setDouble("Health", health);
        tag.setDouble("MaxHealth", maxHealth);
    }

    @Override
    protected void readEntityFromNBT(NBTTagCompound tag) {
        if (tag.func_74764_b("MaxHealth")) maxHealth = (float) tag.getDouble("MaxHealth");
        if (tag.func_74764_b("Health")) health = (float) tag.getDouble("Health");
    }
}
