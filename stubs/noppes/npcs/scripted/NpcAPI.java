// Small working replacement for the parts of CustomNPCs that the mod reaches by name, not CustomNPCs itself: see README.
package noppes.npcs.scripted;

import cpw.mods.fml.common.eventhandler.EventBus;

/** The bus of the NPCs' scripted events. */
public class NpcAPI {
    public static final EventBus EVENT_BUS = new EventBus();
}
