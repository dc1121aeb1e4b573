// Stand-in for the game (Minecraft 1.7.10), not the game itself: see README.
package net.minecraft.world;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.world.chunk.Chunk;
import net.minecraft.world.storage.IPlayerFileData;
import net.minecraft.world.storage.ISaveHandler;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;

/** One dimension: its entities and the blocks that the host placed, air elsewhere. */
public abstract class World {
    public boolean field_72995_K;
    public List field_72996_f = new ArrayList();
    /** Host: the dimension id. */
    public final int dimension;
    /** Host: the names of the players whose data was written. */
    public final List<String> savedPlayers = new ArrayList<String>();
    private final Map<String, Block> blocks = new HashMap<String, Block>();

    protected World(int dimension, boolean remote) {
        this.dimension = dimension;
        field_72995_K = remote;
    }

    /** Refused when EntityJoinWorldEvent is cancelled. */
    public boolean func_72838_d(Entity entity) {
        if (MinecraftForge.EVENT_BUS.post(new EntityJoinWorldEvent(entity, this))) return false;
        entity.field_70170_p = this;
        entity.field_71093_bK = dimension;
        field_72996_f.add(entity);
        return true;
    }

    /**
     * This stub builds a new Chunk on each call, while the game returns the chunk that is already
     * loaded, so two calls here never give the same object.
     */
    public Chunk func_72938_d(int x, int z) {
        return new Chunk(this, x >> 4, z >> 4);
    }

    /** Host: setBlock. */
    public void setBlock(int x, int y, int z, Block block) {
        blocks.put(x + "," + y + "," + z, block);
    }

    public Block func_147439_a(int x, int y, int z) {
        Block block = blocks.get(x + "," + y + "," + z);
        return block == null ? Blocks.air : block;
    }

    /** The boxes of the solid blocks that the box overlaps. */
    public List func_72945_a(Entity entity, AxisAlignedBB box) {
        List<AxisAlignedBB> result = new ArrayList<AxisAlignedBB>();
        for (int x = (int) Math.floor(box.minX); x <= Math.floor(box.maxX); x++)
            for (int y = (int) Math.floor(box.minY) - 1; y <= Math.floor(box.maxY); y++)
                for (int z = (int) Math.floor(box.minZ); z <= Math.floor(box.maxZ); z++) {
                    AxisAlignedBB cell = AxisAlignedBB.func_72330_a(x, y, z, x + 1, y + 1, z + 1);
                    if (func_147439_a(x, y, z).func_149688_o().func_76230_c() && cell.intersects(box)) result.add(cell);
                }
        return result;
    }

    public boolean func_72953_d(AxisAlignedBB box) {
        for (int x = (int) Math.floor(box.minX); x <= Math.floor(box.maxX); x++)
            for (int y = (int) Math.floor(box.minY); y <= Math.floor(box.maxY); y++)
                for (int z = (int) Math.floor(box.minZ); z <= Math.floor(box.maxZ); z++)
                    if (func_147439_a(x, y, z).func_149688_o().isLiquid()) return true;
        return false;
    }

    /**
     * Writing player data here only records the player's name in savedPlayers; the game's handler
     * saves the player's data to disk.
     */
    public ISaveHandler func_72860_G() {
        return new ISaveHandler() {
            @Override
            public IPlayerFileData func_75756_e() {
                return new IPlayerFileData() {
                    @Override
                    public void func_75753_a(EntityPlayer player) {
                        savedPlayers.add(player.func_70005_c_());
                    }
                };
            }
        };
    }

    public Entity func_73045_a(int id) {
        for (Object o : field_72996_f) if (((Entity) o).func_145782_y() == id) return (Entity) o;
        return null;
    }
}
