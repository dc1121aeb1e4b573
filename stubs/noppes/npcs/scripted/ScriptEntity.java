// Small working replacement for the parts of CustomNPCs that the mod reaches by name, not CustomNPCs itself: see README.
package noppes.npcs.scripted;

import net.minecraft.entity.Entity;

/** An entity as scripts see it. */
public class ScriptEntity {
    private final Entity entity;

    public ScriptEntity(Entity entity) {
        this.entity = entity;
    }

    public Entity getMCEntity() {
        return entity;
    }
}
