/*
 * Reaches CustomNPCs by reflection, so missing classes, fields or methods surface as exceptions at
 * call time. names lists stored clones on a tab, and data fetches a Boss's clone NBT. create
 * builds a living NPC from that NBT, preview serializes its look, and position places the NPC and
 * sets its AI start point.
 */
package com.ixvitor.nationworldbosses;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.command.ICommandSender;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityList;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;

public final class NpcBridge {
    /**
     * Looks up the clone controller's static Instance field on every call.
     */
    private static Object controller() throws Exception {
        return Class.forName("noppes.npcs.controllers.ServerCloneController")
                .getField("Instance").get(null);
    }

    public static List<String> names(int tab) throws Exception {
        Object controller = controller();
        // Copied into a new list, so sorting leaves the controller's list unchanged.
        List<String> result = new ArrayList<String>((List<String>) controller.getClass()
                .getMethod("getClones", int.class).invoke(controller, tab));
        Collections.sort(result, String.CASE_INSENSITIVE_ORDER);
        return result;
    }

    public static NBTTagCompound data(ICommandSender sender, Models.Boss boss) throws Exception {
        Object controller = controller();
        Object value = controller.getClass()
                .getMethod("getCloneData", ICommandSender.class, String.class, int.class)
                .invoke(controller, sender, boss.clone, boss.tab);
        // Null, non-compound or empty data counts as a missing clone. A copy is returned.
        if (!(value instanceof NBTTagCompound) || ((NBTTagCompound) value).func_82582_d()) {
            throw new IllegalArgumentException("Clone '" + boss.clone + "' nao encontrado na aba "
                    + boss.tab + " do Mob Cloner do servidor.");
        }
        return (NBTTagCompound) ((NBTTagCompound) value).func_74737_b();
    }

    public static EntityLivingBase create(World world, NBTTagCompound source) throws Exception {
        // Works on a copy, so source can be reused for later spawns. It strips UUIDs so each spawn
        // gets a new identity, drops riding and Forge data, and zeroes the death and hurt timers.
        NBTTagCompound nbt = (NBTTagCompound) source.func_74737_b();
        nbt.func_82580_o("UUIDMost");
        nbt.func_82580_o("UUIDLeast");
        nbt.func_82580_o("Riding");
        nbt.func_82580_o("ForgeData");
        nbt.func_74777_a("DeathTime", (short) 0);
        nbt.func_74777_a("HurtTime", (short) 0);
        Entity entity = EntityList.func_75615_a(nbt, world);
        // Accepts only classes in the CustomNPCs entity package, whose fields the lines below rely
        // on.
        if (!(entity instanceof EntityLivingBase)
                || !entity.getClass().getName().startsWith("noppes.npcs.entity.")) {
            throw new IllegalArgumentException("Selecione um NPC do CustomNPCs.");
        }
        Object stats = entity.getClass().getField("stats").get(entity);
        stats.getClass().getField("spawnCycle").setInt(stats, 3);
        stats.getClass().getField("canDespawn").setBoolean(stats, false);
        entity.getClass().getField("linkedName").set(entity, "");
        // Marks the entity alive and sets full health, even if the clone was saved dead or hurt.
        entity.field_70128_L = false;
        ((EntityLivingBase) entity).func_70606_j(((EntityLivingBase) entity).func_110138_aP());
        return (EntityLivingBase) entity;
    }

    public static String preview(World world, NBTTagCompound source) throws Exception {
        EntityLivingBase npc = create(world, source);
        NBTTagCompound appearance = new NBTTagCompound();
        Object display = npc.getClass().getField("display").get(npc);
        display.getClass().getMethod("writeToNBT", NBTTagCompound.class).invoke(display, appearance);
        if (source.func_74764_b("NpcModelData")) {
            appearance.func_74782_a("NpcModelData", source.func_74775_l("NpcModelData").func_74737_b());
        }
        for (String key : new String[]{"Armor", "Weapons"}) {
            // Type 9 is a list tag, read here as compounds (type 10) and copied.
            if (source.func_150297_b(key, 9)) {
                appearance.func_74782_a(key, source.func_150295_c(key, 10).func_74737_b());
            }
        }
        if (source.func_74764_b("ModRev")) appearance.func_74768_a("ModRev", source.func_74762_e("ModRev"));
        String encoded = Store.encode(appearance);
        if (encoded.length() > 200000) {
            throw new IllegalArgumentException("A aparencia desse NPC excede o limite do preview.");
        }
        return encoded;
    }

    public static void position(EntityLivingBase npc, Models.Point point) throws Exception {
        npc.func_70012_b(point.x, point.y, point.z, point.yaw, point.pitch);
        Object ai = npc.getClass().getField("ais").get(npc);
        // Uses floored block coordinates, e.g. x -1.5 becomes -2.
        ai.getClass().getField("startPos").set(ai, new int[]{
                (int) Math.floor(point.x), (int) Math.floor(point.y), (int) Math.floor(point.z)
        });
    }
}
