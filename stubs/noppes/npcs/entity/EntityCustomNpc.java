// Small working replacement for the parts of CustomNPCs that the mod reaches by name, not CustomNPCs itself: see README.
package noppes.npcs.entity;

import net.minecraft.entity.EntityList;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.DamageSource;
import net.minecraft.world.World;

import noppes.npcs.scripted.NpcAPI;
import noppes.npcs.scripted.event.NpcEvent;

/**
 * An NPC: its stats, display, home and model, kept in its NBT. A tag with the display and
 * model alone (an appearance) reads as well. Damage posts NpcEvent.DamagedEvent first.
 */
public class EntityCustomNpc extends EntityLivingBase {
    static {
        EntityList.addMapping(EntityCustomNpc.class, "customnpcs.CustomNpc");
    }

    public static class Stats {
        public int spawnCycle;
        public boolean canDespawn = true;
    }

    public static class Display {
        public String name = "Noppes";
        public int modelSize = 5;

        public void writeToNBT(NBTTagCompound tag) {
            tag.func_74778_a("Name", name);
            tag.func_74768_a("Size", modelSize);
        }

        public void readToNBT(NBTTagCompound tag) {
            if (tag.func_74764_b("Name")) name = tag.func_74779_i("Name");
            if (tag.func_74764_b("Size")) modelSize = tag.func_74762_e("Size");
        }
    }

    public static class AI {
        public int[] startPos = new int[3];
    }

    public static class Model {
        /** The class of the entity that the NPC is drawn as; empty for its own model. */
        public String entity = "";

        public EntityLivingBase getEntity(EntityCustomNpc npc) {
            try {
                return entity.isEmpty() ? null
                        : (EntityLivingBase) Class.forName(entity).getConstructor(World.class).newInstance(npc.field_70170_p);
            } catch (ReflectiveOperationException e) {
                return null;
            }
        }
    }

    public Stats stats = new Stats();
    public String linkedName = "";
    public Display display = new Display();
    public AI ais = new AI();
    public Model modelData = new Model();

    public EntityCustomNpc(World world) {
        super(world);
    }

    @Override
    public boolean func_70097_a(DamageSource source, float amount) {
        if (NpcAPI.EVENT_BUS.post(new NpcEvent.DamagedEvent(this, source, amount))) return false;
        return super.func_70097_a(source, amount);
    }

    @Override
    protected void writeEntityToNBT(NBTTagCompound tag) {
        super.writeEntityToNBT(tag);
        display.writeToNBT(tag);
        tag.func_74768_a("SpawnCycle", stats.spawnCycle);
        tag.func_74768_a("CanDespawn", stats.canDespawn ? 1 : 0);
        tag.func_74778_a("LinkedNpc", linkedName);
        NBTTagCompound home = new NBTTagCompound();
        home.func_74768_a("X", ais.startPos[0]);
        home.func_74768_a("Y", ais.startPos[1]);
        home.func_74768_a("Z", ais.startPos[2]);
        tag.func_74782_a("StartPos", home);
        NBTTagCompound model = new NBTTagCompound();
        model.func_74778_a("Entity", modelData.entity);
        tag.func_74782_a("NpcModelData", model);
    }

    @Override
    protected void readEntityFromNBT(NBTTagCompound tag) {
        super.readEntityFromNBT(tag);
        display.readToNBT(tag);
        if (tag.func_74764_b("SpawnCycle")) stats.spawnCycle = tag.func_74762_e("SpawnCycle");
        if (tag.func_74764_b("CanDespawn")) stats.canDespawn = tag.func_74762_e("CanDespawn") != 0;
        if (tag.func_74764_b("LinkedNpc")) linkedName = tag.func_74779_i("LinkedNpc");
        if (tag.func_74764_b("StartPos")) {
            NBTTagCompound home = tag.func_74775_l("StartPos");
            ais.startPos = new int[]{home.func_74762_e("X"), home.func_74762_e("Y"), home.func_74762_e("Z")};
        }
        if (tag.func_74764_b("NpcModelData")) modelData.entity = tag.func_74775_l("NpcModelData").func_74779_i("Entity");
    }
}
