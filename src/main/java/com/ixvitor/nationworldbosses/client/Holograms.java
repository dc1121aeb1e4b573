/*
 * Draws floating text above each boss's hologram point within 15 blocks of the camera: the name, a
 * status line, and the command hint. Status lines show health while the boss is alive, a countdown
 * while it waits to spawn, or else the raw state. The text is cached per boss and rebuilt whenever
 * the estimated server second changes, so the countdowns tick once per second.
 */
package com.ixvitor.nationworldbosses.client;

import com.ixvitor.nationworldbosses.Models;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.entity.Entity;
import net.minecraftforge.client.event.RenderWorldLastEvent;

import org.lwjgl.opengl.GL11;

public final class Holograms {
    /**
     * Squared distance, so the range is 15 blocks.
     */
    private static final double MAX_RENDER_DISTANCE_SQ = 225.0D;
    private long cachedSecond = -1L;
    private final Map<String, String[]> labels = new HashMap<String, String[]>();

    /**
     * The camera position is interpolated with partialTicks so labels do not jitter between ticks.
     * Each label sits 2.5 blocks above its point and is turned by the render manager's view angles
     * to face the camera. The negative scale flips the text upright. Depth writes are off so
     * labels do not hide each other. All GL state is pushed and then restored in finally, even if
     * drawing throws.
     */
    @SubscribeEvent public void render(RenderWorldLastEvent event) { Minecraft mc = Minecraft.func_71410_x(); if (mc.field_71441_e == null || mc.field_71474_y.field_74319_N) return; Entity camera = mc.field_71451_h; if (camera == null) return; double px = camera.field_70142_S + (camera.field_70165_t - camera.field_70142_S) * event.partialTicks, py = camera.field_70137_T + (camera.field_70163_u - camera.field_70137_T) * event.partialTicks, pz = camera.field_70136_U + (camera.field_70161_v - camera.field_70136_U) * event.partialTicks; long second = ClientProxy.now() / 1000; if (second != cachedSecond) { cachedSecond = second; labels.clear(); } for (Models.Row r : ClientProxy.current.rows) { Models.Point p = r.boss.hologram; if (p == null || p.dimension != camera.field_71093_bK || camera.func_70092_e(p.x, p.y, p.z) >= MAX_RENDER_DISTANCE_SQ) continue; String[] lines = labels.get(r.boss.id); if (lines == null) { lines = new String[] {r.boss.name, "VIVO".equals(r.state) ? "VIVO - " + (long) r.health + " / " + (long) r.maxHealth : "CONTAGEM".equals(r.state) ? "Nasce em " + BossScreen.time(r.next - ClientProxy.now()) : r.state, "/bosses"}; labels.put(r.boss.id, lines); } GL11.glPushAttrib(GL11.GL_ALL_ATTRIB_BITS); GL11.glPushMatrix(); try { GL11.glTranslated(p.x - px, p.y + 2.5 - py, p.z - pz); GL11.glRotatef(-RenderManager.field_78727_a.field_78735_i, 0, 1, 0); GL11.glRotatef(RenderManager.field_78727_a.field_78732_j, 1, 0, 0); GL11.glScalef(-.025F, -.025F, .025F); GL11.glDisable(GL11.GL_LIGHTING); GL11.glEnable(GL11.GL_BLEND); GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA); GL11.glDepthMask(false); for (int i = 0; i < lines.length; i++) mc.field_71466_p.func_78261_a(lines[i], -mc.field_71466_p.func_78256_a(lines[i]) / 2, i * 12, i == 0 ? 0xFF8833 : i == 1 ? 0xEADDC5 : 0xBAA58B); } finally { GL11.glPopMatrix(); GL11.glPopAttrib(); } } }
}
