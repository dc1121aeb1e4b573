// Stand-in for the game (Minecraft 1.7.10), not the game itself: see README.
package net.minecraft.block.material;

public class Material {
    public static final Material air = new Material(false, false);
    public static final Material rock = new Material(true, false);
    public static final Material water = new Material(false, true);
    private final boolean solid, liquid;

    private Material(boolean solid, boolean liquid) {
        this.solid = solid;
        this.liquid = liquid;
    }

    public boolean func_76230_c() {
        return solid;
    }

    /** Host: isLiquid. */
    public boolean isLiquid() {
        return liquid;
    }
}
