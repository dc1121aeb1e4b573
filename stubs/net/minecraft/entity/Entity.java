// Stand-in for the game (Minecraft 1.7.10), not the game itself: see README.
package net.minecraft.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.DamageSource;
import net.minecraft.world.World;

public abstract class Entity {
    private static int nextId;
    private final int entityId = ++nextId;
    protected UUID entityUniqueID = UUID.randomUUID();
    private NBTTagCompound customEntityData;
    public double field_70165_t, field_70163_u, field_70161_v;
    public double field_70142_S, field_70137_T, field_70136_U;
    public double field_70159_w, field_70181_x, field_70179_y;
    public float field_70177_z, field_70125_A;
    public float field_70143_R;
    public boolean field_70128_L;
    public float field_70130_N = 0.6F, field_70131_O = 1.8F;
    public World field_70170_p;
    public int field_71093_bK;
    /** Host: the entity ridden, or null. */
    public Entity ridingEntity;
    /** Host: the sounds played, in order. */
    public final List<String> sounds = new ArrayList<String>();

    public Entity(World world) {
        field_70170_p = world;
        if (world != null) field_71093_bK = world.dimension;
    }

    public UUID func_110124_au() {
        return entityUniqueID;
    }

    public int func_145782_y() {
        return entityId;
    }

    public NBTTagCompound getEntityData() {
        if (customEntityData == null) customEntityData = new NBTTagCompound();
        return customEntityData;
    }

    public void func_70012_b(double x, double y, double z, float yaw, float pitch) {
        field_70142_S = field_70165_t = x;
        field_70137_T = field_70163_u = y;
        field_70136_U = field_70161_v = z;
        field_70177_z = yaw;
        field_70125_A = pitch;
    }

    public double func_70092_e(double x, double y, double z) {
        double dx = field_70165_t - x, dy = field_70163_u - y, dz = field_70161_v - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public double func_70068_e(Entity other) {
        return func_70092_e(other.field_70165_t, other.field_70163_u, other.field_70161_v);
    }

    /**
     * Unlike the game, which also sets the ridden entity's rider and moves a dismounting rider,
     * this stub only stores the entity.
     */
    public void func_70078_a(Entity entity) {
        ridingEntity = entity;
    }

    public void func_70106_y() {
        field_70128_L = true;
    }

    public void func_85030_a(String sound, float volume, float pitch) {
        sounds.add(sound);
    }

    public boolean func_70097_a(DamageSource source, float amount) {
        return false;
    }

    /** writeToNBT: the id it is registered under, position, UUID, Forge's custom data and its own. */
    public void func_70109_d(NBTTagCompound tag) {
        // Unlike the game, which writes the id only from writeToNBTOptional and keeps position,
        // motion and rotation as Pos, Motion and Rotation lists with fall distance, fire and air,
        // this stub adds the id here and writes separate doubles with no motion.
        String id = EntityList.getEntityString(this);
        if (id != null) tag.func_74778_a("id", id);
        tag.setDouble("PosX", field_70165_t);
        tag.setDouble("PosY", field_70163_u);
        tag.setDouble("PosZ", field_70161_v);
        tag.setDouble("Yaw", field_70177_z);
        tag.setDouble("Pitch", field_70125_A);
        tag.setLong("UUIDMost", entityUniqueID.getMostSignificantBits());
        tag.setLong("UUIDLeast", entityUniqueID.getLeastSignificantBits());
        if (customEntityData != null) tag.func_74782_a("ForgeData", customEntityData.func_74737_b());
        writeEntityToNBT(tag);
    }

    /** readFromNBT: what the tag holds; an absent key leaves its value as it is. */
    public void func_70020_e(NBTTagCompound tag) {
        if (tag.func_74764_b("PosX")) {
            func_70012_b(tag.getDouble("PosX"), tag.getDouble("PosY"), tag.getDouble("PosZ"),
                    (float) tag.getDouble("Yaw"), (float) tag.getDouble("Pitch"));
        }
        if (tag.func_74764_b("UUIDMost")) entityUniqueID = new UUID(tag.getLong("UUIDMost"), tag.getLong("UUIDLeast"));
        if (tag.func_150297_b("ForgeData", 10)) customEntityData = (NBTTagCompound) tag.func_74775_l("ForgeData").func_74737_b();
        readEntityFromNBT(tag);
    }

    protected void writeEntityToNBT(NBTTagCompound tag) {}

    protected void readEntityFromNBT(NBTTagCompound tag) {}
}
