// Small working replacement for the parts of CustomNPCs that the mod reaches by name, not CustomNPCs itself: see README.
package noppes.npcs.controllers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.command.ICommandSender;
import net.minecraft.nbt.NBTTagCompound;

/** The Mob Cloner's saved clones: NPC data by name, in tabs. */
public class ServerCloneController {
    public static ServerCloneController Instance = new ServerCloneController();
    private final Map<Integer, Map<String, NBTTagCompound>> tabs = new HashMap<Integer, Map<String, NBTTagCompound>>();

    public List<String> getClones(int tab) {
        Map<String, NBTTagCompound> clones = tabs.get(tab);
        return clones == null ? new ArrayList<String>() : new ArrayList<String>(clones.keySet());
    }

    /** A copy of the clone's data, or null when the tab holds no clone of that name. */
    public NBTTagCompound getCloneData(ICommandSender sender, String name, int tab) {
        Map<String, NBTTagCompound> clones = tabs.get(tab);
        NBTTagCompound data = clones == null ? null : clones.get(name);
        return data == null ? null : (NBTTagCompound) data.func_74737_b();
    }

    /** Saves an NPC's data under a name, as the Mob Cloner does. */
    public void addClone(NBTTagCompound nbt, String name, int tab) {
        Map<String, NBTTagCompound> clones = tabs.get(tab);
        if (clones == null) tabs.put(tab, clones = new LinkedHashMap<String, NBTTagCompound>());
        clones.put(name, (NBTTagCompound) nbt.func_74737_b());
    }
}
