// Small working replacement for the parts of CustomNPCs that the mod reaches by name, not CustomNPCs itself: see README.
package noppes.npcs.scripted.event;

import cpw.mods.fml.common.eventhandler.Cancelable;
import cpw.mods.fml.common.eventhandler.Event;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.DamageSource;

import noppes.npcs.scripted.ScriptEntity;

public class NpcEvent extends Event {
    public final ScriptEntity npc;

    public NpcEvent(EntityLivingBase npc) {
        this.npc = new ScriptEntity(npc);
    }

    /** An NPC is about to take damage; the source wraps the entity that deals it, or is null. */
    @Cancelable
    public static class DamagedEvent extends NpcEvent {
        public final DamageSource damagesource;
        public final ScriptEntity source;
        public float damage;

        public DamagedEvent(EntityLivingBase npc, DamageSource damagesource, float damage) {
            super(npc);
            this.damagesource = damagesource;
            this.source = damagesource.func_76346_g() == null ? null : new ScriptEntity(damagesource.func_76346_g());
            this.damage = damage;
        }
    }
}
