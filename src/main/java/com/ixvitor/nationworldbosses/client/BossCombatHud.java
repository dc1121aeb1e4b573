/*
 * Draws a center-screen notice whenever a received view carries one, and a top-of-screen health
 * panel for the nearest living boss within 10 blocks in the player's dimension.
 * ClientProxy.Handler passes each assembled view to accept, which arms the notice timer. The
 * overlay event then calls render once per frame, and ClientProxy's disconnect handler calls
 * reset. All state is static and shared: the boss whose bar is shown, the eased fill ratio, the
 * last frame time, and the notice deadline and sound throttle.
 */
package com.ixvitor.nationworldbosses.client;

import com.ixvitor.nationworldbosses.Models;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;

import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.entity.Entity;
import net.minecraft.util.EnumChatFormatting;
import net.minecraftforge.client.event.RenderGameOverlayEvent;

import org.lwjgl.opengl.GL11;

public final class BossCombatHud extends Gui {
    /**
     * tracked holds the id of the boss whose bar is drawn, displayed holds the eased fill ratio (0
     * to 1), and frame holds the nanoTime of the last bar frame, with 0 meaning the next bar snaps
     * instead of easing. noticeUntil is the wall-clock deadline for the notice, and lastSound
     * limits sounds to one per 500 ms.
     */
    private static String tracked = "", notice = "", noticeType = ""; private static double displayed; private static long frame, noticeUntil, lastSound;

    /**
     * displayed and lastSound are kept, but clearing tracked and frame makes the next bar start at
     * the boss's true ratio.
     */
    public static void reset() { tracked = ""; frame = 0; notice = ""; noticeUntil = 0; }
    /**
     * Views without a notice leave any running notice alone. A notice stays up for 3.2 s. Reward
     * notices play the level-up sound and all others a pling, pitched 0.8 for spawn and 1.2
     * otherwise.
     */
    public static void accept(Models.View view) { if (view.notice == null || view.notice.isEmpty()) return; notice = view.notice; noticeType = view.noticeType; noticeUntil = System.currentTimeMillis() + 3200L; Minecraft mc = Minecraft.func_71410_x(); if (mc.field_71439_g != null && System.currentTimeMillis() - lastSound > 500) { lastSound = System.currentTimeMillis(); mc.field_71439_g.func_85030_a("reward".equals(noticeType) ? "random.levelup" : "note.pling", 0.5F, "spawn".equals(noticeType) ? 0.8F : 1.2F); } }
    /**
     * Unknown notice types fall back to the encounter-ended title. Alpha fades out over the last
     * 450 ms: with 225 ms left, alpha is 255 × 0.5 = 127, and below 8 nothing is drawn. On screens
     * 400 or wider the title is scaled 1.5×, so its trim width and centering are computed in
     * scaled units.
     */
    private static void alerts(Minecraft mc, int width, int height) { long remaining = noticeUntil - System.currentTimeMillis(); if (remaining <= 0) return; String title = "reward".equals(noticeType) ? "PREMIO RECEBIDO" : "spawn".equals(noticeType) ? "BOSS VIVO" : "defeat".equals(noticeType) ? "BOSS DERROTADO" : "ENCONTRO ENCERRADO"; int alpha = (int) (255 * Math.min(1.0, remaining / 450.0)); if (alpha < 8) return; float scale = width < 400 ? 1F : 1.5F; GL11.glPushMatrix(); try { GL11.glScalef(scale, scale, 1F); String label = mc.field_71466_p.func_78269_a(title, (int) ((width - 24) / scale)); mc.field_71466_p.func_78261_a(label, (int) ((width / scale - mc.field_71466_p.func_78256_a(label)) / 2F), (int) (height * .33F / scale), (alpha << 24) | 0xff8800); } finally { GL11.glPopMatrix(); } String action = "reward".equals(noticeType) ? "Recebido: " + notice : "spawn".equals(noticeType) ? notice + " | /bosses" : notice; action = mc.field_71466_p.func_78269_a(action, width - 24); mc.field_71466_p.func_78261_a(action, (width - mc.field_71466_p.func_78256_a(action)) / 2, height - 64, (alpha << 24) | 0xeaddc5); }

    @SubscribeEvent
    public void render(RenderGameOverlayEvent.Post event) {
        Minecraft mc = Minecraft.func_71410_x();
        // Only the ALL element pass draws, so the panel appears once per frame, and nothing is
        // drawn while the GUI-hidden setting is on.
        if (event.type != RenderGameOverlayEvent.ElementType.ALL || mc.field_71439_g == null || mc.field_71474_y.field_74319_N) return;
        alerts(mc, event.resolution.func_78326_a(), event.resolution.func_78328_b());
        // Notices still show over open screens, but the boss panel does not.
        if (mc.field_71462_r != null) return;
        Models.Row boss = null; double nearest = Double.MAX_VALUE;
        for (Models.Row row : ClientProxy.current.rows) {
            Models.Point p = row.npc;
            if (!"VIVO".equals(row.state) || p == null || p.dimension != mc.field_71439_g.field_71093_bK) continue;
            Entity entity = mc.field_71441_e.func_73045_a(row.entityId);
            // The live entity's position is used when the client has it loaded, otherwise the
            // row's stored NPC point. Both give squared distances, so 100 means 10 blocks.
            double distance = entity == null ? mc.field_71439_g.func_70092_e(p.x, p.y, p.z) : mc.field_71439_g.func_70068_e(entity);
            if (distance < 100.0D && distance < nearest) { nearest = distance; boss = row; }
        }
        // Losing every boss clears tracking, so the next boss's bar does not ease from this one's
        // value.
        if (boss == null) { tracked = ""; frame = 0; return; }
        // The panel is at most 440 wide, keeps 12 px margins on narrow screens, and is centered
        // horizontally.
        int width = Math.min(440, event.resolution.func_78326_a() - 24), x = (event.resolution.func_78326_a() - width) / 2, y = 8;
        String hp = (long) Math.max(0, boss.health) + " / " + (long) Math.max(0, boss.maxHealth);
        int hpWidth = mc.field_71466_p.func_78256_a(hp);
        // The name is trimmed to leave room for the health text plus a 16 px gap.
        mc.field_71466_p.func_78261_a(mc.field_71466_p.func_78269_a(boss.boss.name.toUpperCase(Locale.ROOT), Math.max(0, width - hpWidth - 16)), x, y, 0xFF8800);
        mc.field_71466_p.func_78261_a(hp, x + width - hpWidth, y, 0xEADDC5);
        int bar = y + 12; func_73734_a(x, bar, x + width, bar + 8, 0xFFBC6000); func_73734_a(x + 1, bar + 1, x + width - 1, bar + 7, 0xD0120B04);
        // The ratio is clamped to 0..1, and a non-positive max health gives an empty bar; 250 of
        // 1000 gives 0.25.
        double ratio = boss.maxHealth > 0 ? Math.max(0, Math.min(1, boss.health / boss.maxHealth)) : 0; long now = System.nanoTime();
        // Easing uses the real frame gap capped at 0.1 s. At 16 ms the step is 1 − e^(−0.144) ≈
        // 0.134, so moving from 0.5 toward 0.25 shows about 0.467.
        if (tracked.equals(boss.boss.id) && frame != 0) displayed = approach(displayed, ratio, Math.min(0.1, (now - frame) / 1_000_000_000.0)); else { tracked = boss.boss.id; displayed = ratio; } frame = now;
        // The fill is drawn inside the 1 px border, with a lighter 1 px strip along its top edge.
        int filled = (int) ((width - 2) * displayed); if (filled > 0) { func_73734_a(x + 1, bar + 1, x + 1 + filled, bar + 7, 0xFFDC7100); func_73734_a(x + 1, bar + 1, x + 1 + filled, bar + 2, 0xFFFFA06C); }
        String participation = String.format(Locale.ROOT, "Sua participacao: %.1f%%", boss.participation), minimum = String.format(Locale.ROOT, "Min. %.1f%%", boss.boss.minPercent);
        // The highlight color needs positive participation at or above the boss's minimum.
        int color = boss.participation > 0 && boss.participation >= boss.boss.minPercent ? 0xB4D391 : 0xB69A74;
        mc.field_71466_p.func_78261_a(mc.field_71466_p.func_78269_a(participation, Math.max(0, width - mc.field_71466_p.func_78256_a(minimum) - 12)), x, bar + 12, color);
        mc.field_71466_p.func_78261_a(minimum, x + width - mc.field_71466_p.func_78256_a(minimum), bar + 12, 0xB69A74);
        // Shows two rewards at a time, paging every five seconds
        int total = boss.boss.rewards.size(); if (total <= 0) return; int offset = total > 2 ? (int) ((System.currentTimeMillis() / 5000) % ((total + 1) / 2)) * 2 : 0;
        // Each drop chance is the reward chance clamped to 0–100, scaled by participation clamped
        // to 0–1; 40% at 25% participation shows 10.0%. Names have formatting codes removed and
        // are trimmed to keep 45 px beside the chance. The second row is padded with spaces to
        // line up under "Drops: ".
        for (int i = 0; i < 2 && offset + i < total; i++) { Models.Reward reward = boss.boss.rewards.get(offset + i); double totalChance = Math.max(0, Math.min(100, reward.chance)) * Math.max(0, Math.min(1, boss.participation / 100.0)); String chance = String.format(Locale.ROOT, "%.1f%%", totalChance), name = EnumChatFormatting.func_110646_a(reward.name); name = mc.field_71466_p.func_78269_a(name, Math.max(0, width - mc.field_71466_p.func_78256_a(chance) - 45)); int dropY = bar + 26 + i * 11; mc.field_71466_p.func_78261_a((i == 0 ? "Drops: " : "       ") + name, x, dropY, 0xD5B885); mc.field_71466_p.func_78261_a(chance, x + width - mc.field_71466_p.func_78256_a(chance), dropY, 0xFFAA44); }
    }

    // Eases current toward target exponentially over the elapsed seconds
    public static double approach(double current, double target, double seconds) { if (!Double.isFinite(current) || !Double.isFinite(target)) return 0; current += (target - current) * (1.0 - Math.exp(-Math.max(0, seconds) * 9.0)); return Math.abs(current - target) < .0001 ? target : current; }
}
