// Stand-in for the game (Minecraft 1.7.10), not the game itself: see README.
package net.minecraft.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;

/** Entity classes by their id string. */
public class EntityList {
    private static final Map<String, Class<? extends Entity>> byName = new HashMap<String, Class<? extends Entity>>();
    private static final Map<Class<?>, String> byClass = new HashMap<Class<?>, String>();

    /** Host: addMapping. */
    public static void addMapping(Class<? extends Entity> type, String name) {
        byName.put(name, type);
        byClass.put(type, name);
    }

    /** Host: getEntityString. */
    public static String getEntityString(Entity entity) {
        return byClass.get(entity.getClass());
    }

    /**
     * Unlike the game, which logs a warning when it skips an unknown id, this stub returns null
     * silently.
     */
    public static Entity func_75615_a(NBTTagCompound tag, World world) {
        Class<? extends Entity> type = byName.get(tag.func_74779_i("id"));
        if (type == null) return null;
        try {
            Entity entity = type.getConstructor(World.class).newInstance(world);
            entity.func_70020_e(tag);
            return entity;
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
