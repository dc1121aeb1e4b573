/*
 * Shows a full-screen boss menu built from the rows in ClientProxy.current, with a player catalog,
 * a page of pending rewards to claim, and an admin editor for creating and changing bosses. All of
 * its state lives in plain fields. build() throws away and recreates every button and text field
 * from page, section, confirmation and draft, and func_73863_a draws panels from that same state
 * each frame. Clicks reach func_146284_a, which first calls capture() to copy typed text into
 * pendingId and draft, then changes state, sends a request through ClientProxy.send and rebuilds.
 * capture() must run before any build(), or the text typed since the last rebuild is lost. Server
 * replies come back through receive(), which fills the claim list, reward icons and preview
 * entity, and the tick method asks for a refresh every five seconds.
 */
package com.ixvitor.nationworldbosses.client;

import com.ixvitor.nationworldbosses.Models;
import com.ixvitor.nationworldbosses.Store;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.GuiTextField;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.gui.inventory.GuiInventory;
import net.minecraft.client.renderer.RenderHelper;
import net.minecraft.client.renderer.entity.RenderItem;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.boss.EntityDragon;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumChatFormatting;
import net.minecraft.world.World;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.GL11;

/**
 * One instance keeps the whole menu state. page picks the layout ("catalog", "claims", "new" or
 * "editor"), section picks the editor tab, and a non-empty confirmation turns the screen into a
 * modal dialog.
 */
public final class BossScreenModern extends GuiScreen
{
    /**
     * ARGB colours with the alpha in the high byte, so PANEL (0xCC) is partly see-through and the
     * others are opaque.
     */
    private static final int BG = 0xFF0A0600, PANEL = 0xCC0E0600, ALT = 0xFF1A0B00,
        EDGE = 0xFFCC5500, ACCENT = 0xFFFF8833, TEXT = 0xFFDDCC88, MUTED = 0xFF997755;

    private boolean adminMode;
    /**
     * These are compared as strings everywhere. confirmation holds the name of the operation
     * waiting for approval ("despawn" or "delete"). pendingId carries the id typed on the "new"
     * page until the server's open reply selects that boss.
     */
    private String selected = "", page = "catalog", section = "general", notice = "", confirmation = "", pendingId = "";
    /**
     * Index of the first visible pending claim. build() clamps it so the last page stays full.
     */
    private int claimScroll;
    private List<Models.Pending> pending = new ArrayList<Models.Pending>();
    /**
     * Kept at the same length and order as pending. An entry is null when the claim has no stack
     * or the stack fails to decode, so drawClaims can look icons up by the claim's index.
     */
    private final List<ItemStack> claimIcons = new ArrayList<ItemStack>();
    /**
     * listScroll, rewardScroll and claimScroll count rows, but editorScroll counts pixels.
     * selectedReward indexes draft.rewards and is clamped in buildEditor after a removal.
     */
    private int listScroll, rewardScroll, editorScroll, selectedReward;
    /**
     * Time in milliseconds after which the next refresh is sent. It starts at 0, so the first tick
     * asks the server right away.
     */
    private long refreshAt;
    /**
     * Rotation in degrees applied to the preview model. Dragging in the preview area changes it.
     */
    private float yaw = 25.0f;
    private int dragX;
    private boolean dragging;
    /**
     * Editable copy of the selected boss, made by copy(). Edits stay here until SALVAR DADOS sends
     * the whole object; place and reward changes are synced back in from the server row by
     * receive().
     */
    private Models.Boss draft;
    /**
     * Preview entity created by reflection in receive(). While it is null, the preview area shows
     * previewStatus as text instead.
     */
    private EntityLivingBase npc;
    private String previewStatus = "Selecione um boss";
    /**
     * A LinkedHashMap keeps build order, so labels are drawn and keys are dispatched in the order
     * the fields were created.
     */
    private final Map<String, GuiTextField> fields = new LinkedHashMap<String, GuiTextField>();
    /**
     * Kept at the same index as rewards. It holds null where a reward stack could not be turned
     * into an item, which keeps the tooltip lookup rewards.get(i) lined up.
     */
    private final List<ItemStack> items = new ArrayList<ItemStack>();
    private List<Models.Reward> rewards = new ArrayList<Models.Reward>();
    private List<String> tooltip;
    /**
     * One RenderItem shared by every instance for drawing item icons.
     */
    private static final RenderItem RENDER = new RenderItem();
    /**
     * Rough size of the preview model in world units, used in catalog() to fit it to the panel.
     * measureModel() replaces the defaults when an entity loads.
     */
    private double modelSpan = 2.4, modelHeight = 2.4;
    private float zoom = 1.0f;
    /**
     * left is the right edge of the boss list, body is the top of the content area, and bottom is
     * the bottom of the content area. cx and cw are the x and width of the content column;
     * geometry() recomputes all but body.
     */
    private int left, body = 40, bottom, cx, cw;

    /**
     * Runs on open and on resize. capture() first keeps text typed into the fields of the old
     * layout, and its errors are swallowed so the screen still opens. If nothing valid is
     * selected, the first row is selected before the controls are built.
     */
    @Override
    public void func_73866_w_()
    {
        try { capture(); } catch (Exception ignored) {}
        Keyboard.enableRepeatEvents(true);
        geometry();
        if (row() == null && !ClientProxy.current.rows.isEmpty()) selected = ClientProxy.current.rows.get(0).boss.id;
        build();
    }

    /**
     * The catalog gives a third of the width to the list, and the other pages give a quarter,
     * clamped to 92..200. For a width of 480, the catalog gets left=160, cx=166, cw=308, and the
     * editor gets left=120, cx=134, cw=340.
     */
    private void geometry()
    {
        left = page.equals("catalog") ? field_146294_l / 3 : Math.max(92, Math.min(200, field_146294_l / 4));
        bottom = field_146295_m - 24;
        cx = left + (page.equals("catalog") ? 6 : 14);
        cw = field_146294_l - cx - 6;
    }

    /**
     * Linear search of the current rows by id. It returns null when selected is empty or that boss
     * is no longer in the list, and many callers treat null as "nothing selected".
     */
    private Models.Row row()
    {
        for (Models.Row r : ClientProxy.current.rows) if (r.boss.id.equals(selected)) return r;
        return null;
    }

    /**
     * Deep copy made by serialising to JSON and parsing it back. Nested lists such as rewards are
     * therefore separate from the row's boss, and editing the draft never changes the catalog
     * data.
     */
    private Models.Boss copy(Models.Boss b)
    {
        return Store.JSON.fromJson(Store.JSON.toJson(b), Models.Boss.class);
    }

    /**
     * The width is the label width plus 8, clamped to 14..max. For a 40 px label with max 90, the
     * button is 48 wide. The active flag passed here only picks the highlighted look; whether the
     * button can be pressed is field_146124_l.
     */
    private ScreenButton add(int id, String label, int x, int y, int max, boolean active)
    {
        String shown = ScreenButton.symbol(label);
        ScreenButton button = new ScreenButton(id, x, y, Math.max(14, Math.min(max, field_146289_q.func_78256_a(shown) + 8)), 11, shown);
        button.active = active;
        field_146292_n.add(button);
        return button;
    }

    /**
     * The text field sits 4 px inside the 20 px box drawn in func_73863_a and is limited to limit
     * characters. It is registered under id so capture() and label() can find it.
     */
    private void field(String id, String value, int x, int y, int w, int limit)
    {
        GuiTextField f = new GuiTextField(field_146289_q, x + 4, y + 4, w - 8, 12);
        f.func_146185_a(false);
        f.func_146193_g(TEXT);
        f.func_146203_f(limit);
        f.func_146180_a(value);
        fields.put(id, f);
    }

    /**
     * Rebuilds every control from the current state, so callers must call capture() first. Button
     * ids: 0 close, 9 back, 1/2/3/6 tabs, 90/91 dialog, 100+ boss rows, 4 teleport, 500+ single
     * claims, 5 claim all, 7 create; buildEditor adds the rest.
     */
    private void build()
    {
        // Layout depends on page, so it is recomputed before any position is used.
        geometry();
        field_146292_n.clear();
        fields.clear();
        // The close button in the top-right corner is always present, even under a dialog.
        add(0, "X", field_146294_l - 14, 1, 11, false);
        if (!page.equals("catalog")) add(9, "<", 3, 1, 70, false);
        // Admin tabs get ids 3 (editor), 6 (new) and 1 (catalog). Player tabs get ids 1 and 2 from
        // i + 1.
        String[] names = adminMode ? new String[]{"EDITAR", "NOVO", "CATALOGO"} : new String[]{"BOSSES", "PREMIOS"};
        // Tab width after 2 px gaps. For width 480 and three tabs, (480 - 6 - 4) / 3 = 156. The
        // last tab is stretched to the right margin to take up what integer division drops.
        int tw = (field_146294_l - 6 - (names.length - 1) * 2) / names.length;
        for (int i = 0; i < names.length; i++)
        {
            ScreenButton b = new ScreenButton(adminMode ? (i == 0 ? 3 : i == 1 ? 6 : 1) : i + 1,
                3 + i * (tw + 2), 20, i == names.length - 1 ? field_146294_l - 3 - (3 + i * (tw + 2)) : tw, 12, names[i]);
            b.active = adminMode ? (i == 0 && page.equals("editor")) || (i == 1 && page.equals("new"))
                : (i == 0 && page.equals("catalog")) || (i == 1 && page.equals("claims"));
            field_146292_n.add(b);
        }
        // While a confirmation is pending, only the dialog buttons are added below the tabs. No
        // text fields exist then, so capture() has nothing to read.
        if (!confirmation.isEmpty())
        {
            add(90, "CONFIRMAR", field_146294_l / 2 - 94, field_146295_m / 2 + 12, 90, false);
            add(91, "CANCELAR", field_146294_l / 2 + 4, field_146295_m / 2 + 12, 90, false);
            return;
        }

        if (page.equals("catalog") || page.equals("editor"))
        {
            List<Models.Row> rows = ClientProxy.current.rows;
            // Rows are 22 px apart, with 24 px kept for the panel header. For a content height of
            // 200, (200 - 24) / 22 = 8 rows, and listScroll is clamped so rows 8 back from the end
            // stay visible.
            int fit = Math.max(1, (bottom - body - 24) / 22);
            listScroll = Math.max(0, Math.min(listScroll, Math.max(0, rows.size() - fit)));
            for (int i = listScroll; i < rows.size() && i < listScroll + fit; i++)
            {
                Models.Row r = rows.get(i);
                // The id uses the absolute row index, so func_146284_a can map it back with
                // rows.get(id - 100).
                ScreenButton b = new ScreenButton(100 + i, 14, body + 23 + (i - listScroll) * 22, left - 18, 18, r.boss.name);
                b.active = r.boss.id.equals(selected);
                field_146292_n.add(b);
            }
        }

        if (page.equals("catalog"))
        {
            if (row() != null)
            {
                ScreenButton b = add(4, "TELEPORTAR", cx + 4, bottom - 20, Math.max(14, field_146294_l * 2 / 3 - cx - 14), false);
                // Pressable only when the boss is enabled and has a warp point. receive()
                // re-checks this on every reply without a rebuild.
                b.field_146124_l = row().boss.enabled && row().boss.warp != null;
            }
        }

        else if (page.equals("claims"))
        {
            // Claim rows are 28 px tall, with 80 px kept for the header and the claim-all button.
            // drawClaims uses the same formula, so buttons and rows line up.
            int fit = Math.max(1, (bottom - body - 80) / 28);
            claimScroll = Math.max(0, Math.min(claimScroll, Math.max(0, pending.size() - fit)));
            for (int i = claimScroll; i < pending.size() && i < claimScroll + fit; i++)
                add(500 + i, "+ COLETAR", field_146294_l - 90, body + 56 + (i - claimScroll) * 28, 64, false);
            ScreenButton b = add(5, "+ COLETAR TODOS", 26, bottom - 16, field_146294_l - 52, false);
            // Pressable only while the server reports at least one claim.
            b.field_146124_l = ClientProxy.current.claims > 0;
        }
        else if (page.equals("new"))
        {
            // A centred column up to 300 px wide. pendingId seeds the field, so the typed id
            // survives rebuilds such as a resize.
            int w = Math.min(300, field_146294_l - 48), x = (field_146294_l - w) / 2;
            field("id", pendingId, x, body + 56, w, 32);
            add(7, "CRIAR BOSS", x, body + 90, w, false);
        }
        else if (page.equals("editor")) buildEditor();
    }

    /**
     * Draws the pending claim rows behind the buttons made in build(), using the same scroll, fit
     * and 28 px step.
     */
    private void drawClaims(int mx, int my)
    {
        panel(14, body, field_146294_l - 28, bottom - body, "Recompensas");
        text("PENDENTES: " + ClientProxy.current.claims, 26, body + 27, field_146294_l - 52, TEXT);
        int fit = Math.max(1, (bottom - body - 80) / 28);
        for (int i = claimScroll; i < pending.size() && i < claimScroll + fit; i++)
        {
            int y = body + 52 + (i - claimScroll) * 28;
            // This guard keeps drawing working if claimIcons is shorter than pending.
            ItemStack icon = i < claimIcons.size() ? claimIcons.get(i) : null;
            boolean hover = mx >= 24 && mx < field_146294_l - 24 && my >= y - 4 && my < y + 20;
            // Hover tints the whole row and switches the border to ACCENT.
            func_73734_a(24, y - 4, field_146294_l - 24, y + 20, hover ? 0xDD1F0C00 : 0xAA140800);
            border(24, y - 4, field_146294_l - 48, 24, hover ? ACCENT : EDGE);
            func_73734_a(46, y - 3, 47, y + 19, 0xFF5A2600);
            if (icon != null)
            {
                RenderHelper.func_74520_c();
                RENDER.func_82406_b(field_146289_q, field_146297_k.func_110434_K(), icon, 26, y);
                RenderHelper.func_74518_a();
                // The tooltip is only recorded here. func_73863_a draws it last, above every
                // button.
                if (mx >= 26 && mx < 44 && my >= y && my < y + 18)
                    tooltip = new ArrayList<String>(icon.func_82840_a(field_146297_k.field_71439_g, field_146297_k.field_71474_y.field_82882_x));
            }
            text(pending.get(i).name, 48, y + 4, field_146294_l - 150, TEXT);
        }
        // Empty-list text, drawn where the first row would start.
        if (pending.isEmpty()) text("Nenhum premio pendente.", 26, body + 54, field_146294_l - 52, MUTED);
    }

    /**
     * Builds the admin editor controls. Without a draft, only the NOVO button exists, and editor()
     * shows a hint.
     */
    private void buildEditor()
    {
        add(6, "NOVO", cx, body, cw, false);
        if (draft == null) return;
        String[] tabs = {"DADOS", "LOCAIS", "PREMIOS"};
        // Three equal tab widths with 4 px gaps. For cw = 340, the width is (340 - 8) / 3 = 110.
        int w = (cw - 8) / 3;
        for (int i = 0; i < 3; i++)
        {
            ScreenButton b = new ScreenButton(30 + i, cx + i * (w + 4), body + 26, w, 18, tabs[i]);
            b.active = section.equals(i == 0 ? "general" : i == 1 ? "places" : "rewards");
            field_146292_n.add(b);
        }

        int top = body + 66;
        // Height available to scrolled content above the 34 px footer that holds the fixed save
        // button.
        int usable = bottom - top - 34;
        if (section.equals("general"))
        {
            String[] keys = {"name", "clone", "tab", "interval", "lifetime", "radius", "minPercent", "description"};
            // Numbers are shown as text here and parsed back in capture(), whose error names the
            // field through label().
            String[] vals = {draft.name, draft.clone, draft.tab + "", draft.interval + "", draft.lifetime + "", draft.radius + "", draft.minPercent + "", draft.description};
            // Two columns once the content is at least 310 px wide; otherwise one.
            int cols = cw >= 310 ? 2 : 1;
            int col = (cw - 10 * (cols - 1)) / cols;
            // Scrollable height is 40 px per field row plus 48 for the toggle row. With 8 keys in
            // two columns, that is 4 * 40 + 48 = 208.
            int total = ((keys.length + cols - 1) / cols) * 40 + 48;
            editorScroll = Math.max(0, Math.min(editorScroll, Math.max(0, total - usable)));
            for (int i = 0; i < keys.length; i++)
            {
                int y = top + (i / cols) * 40 - editorScroll;
                // Fields scrolled out of the band are not created at all. capture() skips them, so
                // their draft values stay as they were.
                if (y < top || y + 20 > bottom - 34) continue;
                field(keys[i], vals[i], cx + (i % cols) * (col + 10), y, col, keys[i].equals("description") ? 512 : 128);
            }
            int y = top + ((keys.length + cols - 1) / cols) * 40 - editorScroll;
            if (y >= top && y + 18 < bottom - 34)
            {
                // The toggle state is shown through the active highlight as well as the label.
                add(8, draft.enabled ? "ATIVO: SIM" : "ATIVO: NAO", cx, y, cw / 2 - 4, draft.enabled);
                add(10, draft.announce ? "AVISOS: SIM" : "AVISOS: NAO", cx + cw / 2, y, cw / 2, draft.announce);
            }
            // Anchored to the bottom and not moved by editorScroll.
            add(11, "SALVAR DADOS", cx, bottom - 24, cw, false);
        }
        else if (section.equals("places"))
        {
            // Label i gets id 12 + i, which func_146284_a maps to ops[id - 12]. The last two go
            // through the confirmation dialog.
            String[] labels = {"NASCIMENTO AQUI", "TELEPORTE AQUI", "HOLOGRAMA AQUI", "REMOVER HOLOGRAMA", "INVOCAR AGORA", "ENCERRAR BOSS", "EXCLUIR BOSS"};
            editorScroll = Math.max(0, Math.min(editorScroll, Math.max(0, labels.length * 36 - usable)));
            for (int i = 0; i < labels.length; i++)
            {
                int y = top + i * 36 - editorScroll;
                if (y >= top && y + 18 < bottom - 28) add(12 + i, labels[i], cx, y, cw, false);
            }
        }
        else
        {
            add(22, "ADICIONAR ITEM DA MAO", cx, body + 52, cw, false);
            int base = body + 85;
            // Scrollable height is 25 px per reward plus 132 for the edit block under the list.
            int total = draft.rewards.size() * 25 + 132;
            editorScroll = Math.max(0, Math.min(editorScroll, Math.max(0, total - (bottom - base - 8))));
            for (int i = 0; i < draft.rewards.size(); i++)
            {
                int y = base + i * 25 - editorScroll;
                if (y < base || y + 22 > bottom - 8) continue;
                // The id is 200 plus the reward index, so clicking one sets selectedReward
                // directly.
                ScreenButton b = new ScreenButton(200 + i, cx, y, cw, 22, (i + 1) + ". " + draft.rewards.get(i).name);
                b.active = selectedReward == i;
                field_146292_n.add(b);
            }
            if (!draft.rewards.isEmpty())
            {
                // Clamps the selection after a removal has shortened the list.
                selectedReward = Math.max(0, Math.min(selectedReward, draft.rewards.size() - 1));
                Models.Reward r = draft.rewards.get(selectedReward);
                int fw = (cw - 10) / 2;
                // The edit block follows the last reward and scrolls with it. Each part is created
                // only when it fits wholly inside the band.
                int y = base + draft.rewards.size() * 25 + 18 - editorScroll;
                if (y - 12 >= base && y + 20 <= bottom - 8)
                {
                    // Chance is limited to 8 characters and top to 3.
                    field("chance", r.chance + "", cx, y, fw, 8);
                    field("top", r.top + "", cx + fw + 10, y, fw, 3);
                }
                if (y + 27 >= base && y + 60 <= bottom - 8) field("command", r.command, cx, y + 40, cw, 512);
                if (y + 76 >= base && y + 94 <= bottom - 8)
                {
                    add(23, "SALVAR", cx, y + 76, cw / 2 - 4, false);
                    add(24, "REMOVER", cx + cw / 2, y + 76, cw / 2, false);
                }
            }
        }
    }

    private void capture()
    {
        // Copies typed text back into pendingId and the draft. Only fields that currently exist
        // are read, so values scrolled out of view keep their draft value. A bad number is thrown
        // only after every other field is stored.
        RuntimeException bad = null;
        if (page.equals("new") && fields.containsKey("id")) pendingId = fields.get("id").func_146179_b();
        if (draft != null && page.equals("editor") && section.equals("rewards") && fields.containsKey("chance") && selectedReward < draft.rewards.size())
        {
            Models.Reward r = draft.rewards.get(selectedReward);
            // Chance and top are parsed separately, so one valid value is still stored when the
            // other is bad.
            try { r.chance = Double.parseDouble(fields.get("chance").func_146179_b()); } catch (NumberFormatException ex) { bad = ex; }
            try { r.top = Integer.parseInt(fields.get("top").func_146179_b()); } catch (NumberFormatException ex) { if (bad == null) bad = ex; }
        }
        if (draft != null && fields.containsKey("command") && selectedReward < draft.rewards.size())
            draft.rewards.get(selectedReward).command = fields.get("command").func_146179_b();
        if (bad != null) throw bad;
        // The general fields are read only on the general tab, because other tabs have no fields
        // with those keys.
        if (draft == null || !page.equals("editor") || !section.equals("general")) return;
        for (Map.Entry<String, GuiTextField> e : fields.entrySet())
        {
            String k = e.getKey(), v = e.getValue().func_146179_b();
            try
            {
                if (k.equals("name")) draft.name = v;
                else if (k.equals("clone")) draft.clone = v;
                else if (k.equals("description")) draft.description = v;
                else if (k.equals("tab")) draft.tab = Integer.parseInt(v);
                else if (k.equals("interval")) draft.interval = Integer.parseInt(v);
                else if (k.equals("lifetime")) draft.lifetime = Integer.parseInt(v);
                else if (k.equals("radius")) draft.radius = Double.parseDouble(v);
                else if (k.equals("minPercent")) draft.minPercent = Double.parseDouble(v);
            }
            catch (NumberFormatException ex)
            {
                // Only the first bad field is reported, using the display name from label().
                if (bad == null) bad = new IllegalArgumentException("Confira o numero no campo " + label(k) + ".");
            }
        }
        if (bad != null) throw bad;
    }

    /**
     * Resets the preview state and asks the server for the preview. receive() fills npc, rewards
     * and items when the reply's previewId matches. In the editor, the draft is replaced by a
     * fresh copy, which discards unsaved edits.
     */
    private void select(String id)
    {
        selected = id;
        npc = null;
        items.clear();
        rewards = new ArrayList<Models.Reward>();
        previewStatus = "Carregando NPC...";
        rewardScroll = 0;
        zoom = 1.0f;
        if (row() != null)
        {
            if (page.equals("editor")) draft = copy(row().boss);
            ClientProxy.send("preview", id);
        }
        build();
    }

    /**
     * Applies one server reply. The order matters: claims first, then a full reopen that returns
     * early, then a fallback when the selection disappeared, then draft syncing, preview loading,
     * and finally a refresh of button states.
     */
    public void receive(Models.View v)
    {
        // An empty message leaves the previous notice on screen.
        if (!v.message.isEmpty()) notice = v.message;
        if (v.pendingLoaded)
        {
            pending = v.pending;
            claimIcons.clear();
            for (Models.Pending entry : pending)
            {
                // A null placeholder keeps claimIcons aligned with pending when a stack is missing
                // or fails to decode.
                try { claimIcons.add(entry.stack.isEmpty() ? null : Store.item(entry.stack)); }
                catch (Exception ex) { claimIcons.add(null); }
            }
            if (page.equals("claims")) build();
        }
        if (v.open)
        {
            // Admin mode stays on after creating a boss, while pendingId is set, even if this
            // reply is not the admin panel.
            adminMode = v.adminPanel || (adminMode && !pendingId.isEmpty());
            page = adminMode ? "editor" : "catalog";
            // After a create, the new boss's id is selected. If it is not in the rows, the next
            // line falls back to the first row.
            if (!pendingId.isEmpty()) selected = pendingId;
            if (row() == null) selected = v.rows.isEmpty() ? "" : v.rows.get(0).boss.id;
            pendingId = "";
            select(selected);
            return;
        }
        if (row() == null && !selected.isEmpty())
        {
            // The selected boss is gone; fall back to the first one in the catalog.
            selected = v.rows.isEmpty() ? "" : v.rows.get(0).boss.id;
            draft = null;
            page = "catalog";
            select(selected);
            return;
        }
        // Spawn, warp and hologram are changed on the server by the place actions, so they are
        // copied from the row. Rewards are replaced only when the reply carries a message, which
        // keeps unsaved reward edits otherwise.
        if (draft != null && row() != null)
        {
            draft.spawn = row().boss.spawn;
            draft.warp = row().boss.warp;
            draft.hologram = row().boss.hologram;
            if (!v.message.isEmpty()) draft.rewards = row().boss.rewards;
        }
        // Replies for a boss that is no longer selected are ignored.
        if (!v.previewId.isEmpty() && v.previewId.equals(selected))
        {
            rewards = v.detailRewards;
            items.clear();
            for (Models.Reward r : rewards)
            {
                // A null placeholder keeps items aligned with rewards, and catalog() reads both by
                // the same index.
                try { items.add(Store.item(r.stack)); } catch (Exception e) { items.add(null); }
            }
            npc = null;
            previewStatus = "Clone nao configurado";
            if (!v.preview.isEmpty())
            {
                try
                {
                    // The entity class is looked up by name at run time. Any failure, such as the
                    // class being absent or the data not decoding, leaves npc null and shows
                    // "Preview indisponivel".
                    Class<?> type = Class.forName("noppes.npcs.entity.EntityCustomNpc");
                    npc = (EntityLivingBase) type.getConstructor(World.class).newInstance(field_146297_k.field_71441_e);
                    npc.func_70020_e(Store.decode(v.preview));
                    npc.func_70606_j(npc.func_110138_aP());
                    measureModel();
                    previewStatus = "";
                }
                catch (Exception ex) { npc = null; previewStatus = "Preview indisponivel"; }
            }
        }
        // Reward operations report back with a message, so the reward list and edit block are
        // rebuilt to show the new data.
        if (page.equals("editor") && section.equals("rewards") && !v.message.isEmpty()) build();
        // Updates whether teleport (4) and claim-all (5) can be pressed, without a rebuild, so
        // text being typed is not disturbed.
        for (Object o : field_146292_n)
        {
            GuiButton b = (GuiButton) o;
            if (b.field_146127_k == 4) b.field_146124_l = row() != null && row().boss.enabled && row().boss.warp != null;
            if (b.field_146127_k == 5) b.field_146124_l = v.claims > 0;
        }
    }

    /**
     * Handles a button press. Disabled buttons do nothing. Dialog buttons are handled before
     * capture(). A capture error aborts the whole action and is shown as the notice, so a bad
     * number also blocks switching pages.
     */
    @Override
    protected void func_146284_a(GuiButton b)
    {
        if (!b.field_146124_l) return;
        try
        {
            int id = b.field_146127_k;
            if (id == 0) { field_146297_k.func_147108_a(null); return; }
            if (id == 90)
            {
                // Sends the operation that was waiting for approval, with the selected boss id.
                ClientProxy.send(confirmation, selected);
                confirmation = "";
                build();
                return;
            }
            if (id == 91) { confirmation = ""; build(); return; }
            // While the dialog is open, every other button is ignored.
            if (!confirmation.isEmpty()) return;
            capture();
            // Catalog and back both leave admin mode and reload the selected boss's preview.
            if (id == 1 || id == 9) { adminMode = false; page = "catalog"; select(selected); return; }
            // The pending list arrives later through receive(), which rebuilds the claims page.
            if (id == 2) { page = "claims"; ClientProxy.send("pending", ""); build(); return; }
            if (id >= 500 && id < 532)
            {
                int i = id - 500;
                if (i < pending.size())
                {
                    ClientProxy.send("claimOne", pending.get(i).token);
                    // Disabled so the same claim is not sent twice before the next rebuild.
                    b.field_146124_l = false;
                }
                return;
            }
            if (id == 3)
            {
                // Admin rights come from the server state, not from this screen.
                if (!ClientProxy.current.admin) return;
                adminMode = true;
                page = "editor";
                // With nothing selected, draft stays null and editor() shows a hint.
                draft = row() == null ? null : copy(row().boss);
                editorScroll = 0;
                build();
                return;
            }
            if (id >= 100 && id < 132) { select(ClientProxy.current.rows.get(id - 100).boss.id); return; }
            if (id == 4) ClientProxy.send("teleport", selected);
            else if (id == 5) ClientProxy.send("claim", "");
            else if (id == 6) { page = "new"; pendingId = ""; build(); }
            else if (id == 7)
            {
                // pendingId is kept so that the server's open reply selects the new boss in
                // receive().
                pendingId = fields.get("id").func_146179_b().trim();
                ClientProxy.send("create", pendingId);
            }
            else if (id == 8 || id == 10)
            {
                // Only the draft changes; the value reaches the server through SALVAR DADOS (id
                // 11).
                if (id == 8) draft.enabled = !draft.enabled; else draft.announce = !draft.announce;
                build();
            }
            else if (id == 11)
            {
                Models.Action a = new Models.Action();
                a.op = "save";
                a.id = selected;
                a.boss = draft;
                // The whole draft is sent, including fields that were scrolled out of view.
                ClientProxy.send(a);
            }
            else if (id >= 12 && id <= 18)
            {
                String[] ops = {"spawnpoint", "warppoint", "hologram", "nohologram", "spawn", "despawn", "delete"};
                // Ids 17 and 18 (despawn, delete) open the confirmation dialog; the others are
                // sent at once.
                if (id >= 17) { confirmation = ops[id - 12]; build(); }
                else ClientProxy.send(ops[id - 12], selected);
            }
            else if (id >= 30 && id <= 32)
            {
                // Switching tabs resets both scroll positions, so the new tab starts at the top.
                section = id == 30 ? "general" : id == 31 ? "places" : "rewards";
                editorScroll = 0;
                rewardScroll = 0;
                build();
            }
            else if (id == 22) ClientProxy.send("addreward", selected);
            else if (id >= 200 && id < 232) { selectedReward = id - 200; build(); }
            else if (id == 23 || id == 24)
            {
                Models.Action a = new Models.Action();
                a.op = id == 23 ? "reward" : "removereward";
                a.id = selected;
                a.index = selectedReward;
                // Only chance, top and command of the selected reward are sent; a.index names the
                // reward on the server.
                if (id == 23) { a.boss = new Models.Boss(); Models.Reward r = new Models.Reward(); r.chance = draft.rewards.get(selectedReward).chance; r.top = draft.rewards.get(selectedReward).top; r.command = draft.rewards.get(selectedReward).command; a.boss.rewards.add(r); }
                ClientProxy.send(a);
            }
        }
        catch (Exception e)
        {
            // The message is either the field message from capture() or the parse exception's own
            // text.
            notice = e.getMessage() == null ? "Confira os campos preenchidos." : e.getMessage();
        }
    }

    /**
     * Ticks every text field. Every 5000 ms it asks for the claim list on the claims page, or for
     * a general refresh on any other page.
     */
    @Override
    public void func_73876_c()
    {
        for (GuiTextField f : fields.values()) f.func_146178_a();
        if (System.currentTimeMillis() >= refreshAt)
        {
            refreshAt = System.currentTimeMillis() + 5000L;
            ClientProxy.send(page.equals("claims") ? "pending" : "refresh", "");
        }
    }

    /**
     * Turns off the key repeat that func_73866_w_ turned on, and drops the preview entity and
     * icons.
     */
    @Override
    public void func_146281_b()
    {
        Keyboard.enableRepeatEvents(false);
        npc = null;
        items.clear();
    }

    @Override
    public boolean func_73868_f()
    {
        return false;
    }

    @Override
    protected void func_73869_a(char c, int k)
    {
        // Escape closes the dialog first, then leaves a non-catalog page, and closes the screen
        // only from the catalog.
        if (k == Keyboard.KEY_ESCAPE)
        {
            if (!confirmation.isEmpty()) { confirmation = ""; build(); }
            else if (page.equals("catalog")) field_146297_k.func_147108_a(null);
            else { adminMode = false; page = "catalog"; select(selected); }
        }
        else if (confirmation.isEmpty()) for (GuiTextField f : fields.values())
        {
            // A shortcut is consumed before the field sees the key, so Ctrl+V does not also type a
            // character.
            if (fieldShortcut(f, k)) return;
            f.func_146201_a(c, k);
        }
    }

    /**
     * Ctrl+A, C, V and X act only on the focused field and only when func_146271_m() holds.
     */
    private static boolean fieldShortcut(GuiTextField f, int k)
    {
        if (f == null || !f.func_146206_l() || !GuiScreen.func_146271_m()) return false;
        if (k == Keyboard.KEY_A) { f.func_146202_e(); f.func_146199_i(0); return true; }
        if (k == Keyboard.KEY_C) { GuiScreen.func_146275_d(f.func_146207_c()); return true; }
        if (k == Keyboard.KEY_V) { f.func_146191_b(GuiScreen.func_146277_j()); return true; }
        // Cut uses the same copy as Ctrl+C, then writes an empty string through the same call
        // Ctrl+V uses to paste.
        if (k == Keyboard.KEY_X) { GuiScreen.func_146275_d(f.func_146207_c()); f.func_146191_b(""); return true; }
        return false;
    }

    /**
     * Fields get the click first, so focus follows it. Only the first button under the cursor
     * fires. During a dialog, only ids 90 and 91 respond.
     */
    @Override
    protected void func_73864_a(int x, int y, int key)
    {
        if (confirmation.isEmpty()) for (GuiTextField f : fields.values()) f.func_146192_a(x, y, key);
        for (Object o : new ArrayList<Object>(field_146292_n)) // pressing a button can rebuild the list.
        {
            GuiButton b = (GuiButton) o;
            if ((confirmation.isEmpty() || b.field_146127_k == 90 || b.field_146127_k == 91) && b.func_146116_c(field_146297_k, x, y))
            {
                b.func_146113_a(field_146297_k.func_147118_V());
                func_146284_a(b);
                break;
            }
        }
        // A drag starts only with the left button (key 0), inside the preview column right of the
        // two-thirds split, between the header and the footer.
        if (key == 0 && confirmation.isEmpty() && page.equals("catalog") && row() != null && x > field_146294_l * 2 / 3 && y > body + 28 && y < bottom - 24)
        {
            dragging = true;
            dragX = x;
        }
    }

    @Override
    protected void func_146286_b(int x, int y, int key)
    {
        // Releasing any button ends the drag.
        if (key >= 0) dragging = false;
    }

    /**
     * Reads one raw mouse event and converts it to screen coordinates. y is flipped because the
     * raw origin is at the bottom. With a 1920 px display and a screen width of 480, a raw x of
     * 960 becomes 240.
     */
    @Override
    public void func_146274_d()
    {
        int x = Mouse.getEventX() * field_146294_l / field_146297_k.field_71443_c;
        int y = field_146295_m - Mouse.getEventY() * field_146295_m / field_146297_k.field_71440_d - 1;
        int k = Mouse.getEventButton();

        // Press and release are sent to the handlers directly from here.
        if (Mouse.getEventButtonState()) func_73864_a(x, y, k);
        else if (k != -1) func_146286_b(x, y, k);

        int wheel = Mouse.getEventDWheel();
        if (wheel != 0 && confirmation.isEmpty())
        {
            if (page.equals("catalog") && x > cx + cw * 42 / 100 && y > body && y < bottom - 100)
            {
                // Each wheel step multiplies or divides the zoom by 1.12, clamped to 0.15..2.5.
                // Two steps up from 1.0 give 1.12 and then 1.2544.
                zoom = Math.max(0.15f, Math.min(2.5f, zoom * (wheel > 0 ? 1.12f : 1 / 1.12f)));
                return;
            }
            try
            {
                // Text is captured before the rebuild so scrolling does not lose it. The scroll
                // values only get a lower bound here; build() clamps the upper end.
                capture();
                // Over the boss list, one wheel step moves one row. In the editor, one step moves
                // 40 px, which is one field row.
                if (x < left && (page.equals("catalog") || page.equals("editor"))) listScroll = Math.max(0, listScroll + (wheel < 0 ? 1 : -1));
                else if (page.equals("claims")) claimScroll = Math.max(0, claimScroll + (wheel < 0 ? 1 : -1));
                else if (page.equals("editor")) editorScroll = Math.max(0, editorScroll + (wheel < 0 ? 40 : -40));
                else rewardScroll = Math.max(0, Math.min(Math.max(0, (page.equals("editor") && draft != null ? draft.rewards.size() : rewards.size()) - 1), rewardScroll + (wheel < 0 ? 1 : -1)));
                build();
            }
            catch (Exception e)
            {
                notice = e.getMessage();
            }
        }
    }

    @Override
    public void func_73863_a(int mx, int my, float partial)
    {
        // Cleared every frame, so a tooltip shows only while something sets it during this draw.
        tooltip = null;
        func_73734_a(0, 0, field_146294_l, field_146295_m, BG);
        center(adminMode ? "ADMIN BOSSES" : "BOSSES", field_146294_l / 2, 2, 0xFFFF6600);
        center("NATION", field_146294_l / 2, 11, 0xFFFF6600);
        func_73734_a(3, 33, field_146294_l - 3, 34, EDGE);
        if (page.equals("catalog") || page.equals("editor"))
        {
            panel(10, body, left - 10, bottom - body, "Disponiveis");
            if (ClientProxy.current.rows.isEmpty()) text("Nenhum boss", 18, body + 34, left - 26, MUTED);
        }

        if (page.equals("catalog")) catalog(mx, my);
        else if (page.equals("editor")) editor();
        else if (page.equals("claims")) drawClaims(mx, my);
        else if (page.equals("new"))
        {
            panel(14, body, field_146294_l - 28, bottom - body, "Criar boss");
            text("ID unico: letras minusculas, numeros, _ ou -.", 24, body + 28, field_146294_l - 48, MUTED);
        }

        // Each field gets its label 15 px above it and a 20 px box, drawn before the field's own
        // text.
        for (Map.Entry<String, GuiTextField> e : fields.entrySet())
        {
            GuiTextField f = e.getValue();
            text(label(e.getKey()), f.field_146209_f - 4, f.field_146210_g - 15, f.field_146218_h + 8, MUTED);
            func_73734_a(f.field_146209_f - 4, f.field_146210_g - 4, f.field_146209_f + f.field_146218_h + 4, f.field_146210_g + 16, ALT);
            border(f.field_146209_f - 4, f.field_146210_g - 4, f.field_146218_h + 8, 20, f.func_146206_l() ? ACCENT : EDGE);
            f.func_146194_f();
        }
        for (Object o : field_146292_n)
        {
            GuiButton b = (GuiButton) o;
            // Dialog buttons are skipped here and drawn above the dark overlay below.
            if (b.field_146127_k != 90 && b.field_146127_k != 91) b.func_146112_a(field_146297_k, mx, my);
        }
        text(notice.isEmpty() ? (page.equals("editor") ? "Role para ver mais opcoes  |  ESC para voltar" : "/bosses  |  ESC para voltar") : notice,
            10, field_146295_m - 12, field_146294_l - 20, MUTED);
        if (!confirmation.isEmpty())
        {
            // The overlay darkens everything drawn so far. Tooltips are suppressed while it is up.
            func_73734_a(0, 0, field_146294_l, field_146295_m, 0xCF000000);
            panel(field_146294_l / 2 - 110, field_146295_m / 2 - 38, 220, 86, "Confirmar acao");
            center(confirmation.equals("delete") ? "Excluir este boss?" : "Encerrar sem premios?", field_146294_l / 2, field_146295_m / 2 - 8, TEXT);
            for (Object o : field_146292_n)
            {
                GuiButton b = (GuiButton) o;
                if (b.field_146127_k != 90 && b.field_146127_k != 91) continue;
                b.func_146112_a(field_146297_k, mx, my);
            }
        }
        else if (tooltip != null && !tooltip.isEmpty()) drawHoveringText(tooltip, mx, my, field_146289_q);
    }

    /**
     * Splits the catalog at two thirds of the width: boss details on the left above an 86 px
     * reward strip, and the rotatable model preview on the right.
     */
    private void catalog(int mx, int my)
    {
        Models.Row r = row();
        if (r == null)
        {
            panel(cx, body, cw, bottom - body, "Bosses mundiais");
            text("Nenhum boss cadastrado", cx + 10, body + 42, cw - 20, TEXT);
            wrap(ClientProxy.current.admin ? "Abra ADMIN e clique em NOVO para configurar o primeiro boss." : "Aguarde o servidor disponibilizar os bosses.", cx + 10, body + 63, cw - 20, bottom - 10);
            return;
        }
        int split = field_146294_l * 2 / 3;
        int detailsW = split - cx - 4;
        int previewW = cx + cw - split - 4;
        int lootY = bottom - 86;
        panel(cx, body, detailsW, lootY - body - 6, "INFORMACOES");
        panel(split + 4, body, previewW, bottom - body, r.boss.name);
        func_73734_a(split - 1, body, split + 1, bottom, EDGE);
        func_73734_a(cx - 7, body, cx - 5, bottom, EDGE);

        // The countdown is shown only while the state is "CONTAGEM". BossScreen.time takes
        // milliseconds, as the * 1000L on the second-based interval and lifetime below shows.
        String timer = "CONTAGEM".equals(r.state) ? BossScreen.time(r.next - ClientProxy.now()) : "--:--:--";
        // Prefers the live health from the row. Without it, the preview entity's value is shown,
        // and "--" when neither exists.
        String hpText = r.maxHealth > 0 ? ((long) r.health) + " / " + ((long) r.maxHealth) : (npc != null ? ((long) npc.func_110138_aP()) + " HP" : "--");
        String[][] info = {
            {"Estado", r.state},
            {"Nasce em", timer},
            {"Minimo", r.boss.minPercent + "%"},
            {"Intervalo", BossScreen.time(r.boss.interval * 1000L)},
            {"Duracao", BossScreen.time(r.boss.lifetime * 1000L)},
            {"Vida", hpText}
        };
        int iy = body + 23;
        for (String[] pair : info)
        {
            if (iy + 10 > lootY - 10) break;
            // Values are right-aligned and get at most half the panel; labels get what is left.
            int valueW = Math.min(detailsW / 2, field_146289_q.func_78256_a(pair[1]));
            text(pair[0], cx + 5, iy, detailsW - valueW - 14, MUTED);
            text(pair[1], cx + detailsW - 5 - valueW, iy, valueW, TEXT);
            iy += 15;
        }
        wrap(r.boss.description, cx + 5, iy + 10, detailsW - 10, lootY - 10);
        // In a narrow panel, hovering the details shows every line untruncated, plus the row error
        // for admins.
        if (detailsW < 170 && mx > cx && mx < split && my > body + 18 && my < lootY - 10)
        {
            tooltip = new ArrayList<String>();
            for (String[] pair : info) tooltip.add(pair[0] + ": " + pair[1]);
            if (!r.boss.description.isEmpty()) tooltip.addAll(field_146289_q.func_78271_c(r.boss.description, Math.min(230, field_146294_l - 28)));
            if (ClientProxy.current.admin && !r.error.isEmpty()) tooltip.add(r.error);
        }
        // Each pixel dragged turns the model by 1.5 degrees, so a 10 px drag adds 15.
        if (dragging) { yaw += (mx - dragX) * 1.5f; dragX = mx; }
        int nx = split + 4, pTop = body + 23, pBottom = bottom - 28;
        if (npc != null && pBottom - pTop > 24)
        {
            // The matrix mode and stack depth are saved so the finally block can pop back to the
            // same depth, even when rendering throws partway.
            int matrix = GL11.glGetInteger(GL11.GL_MATRIX_MODE);
            GL11.glMatrixMode(GL11.GL_MODELVIEW);
            int depth = GL11.glGetInteger(GL11.GL_MODELVIEW_STACK_DEPTH);
            GL11.glPushAttrib(GL11.GL_ALL_ATTRIB_BITS);
            GL11.glPushMatrix();
            try
            {
                int sf = new ScaledResolution(field_146297_k, field_146297_k.field_71443_c, field_146297_k.field_71440_d).func_78325_e();
                GL11.glEnable(GL11.GL_SCISSOR_TEST);
                // The scissor works in real pixels measured from the bottom, hence the scale
                // factor and field_146295_m - pBottom.
                GL11.glScissor(nx * sf, (field_146295_m - pBottom) * sf, previewW * sf, (pBottom - pTop) * sf);
                // The model is fitted to the smaller of the width and height ratios. For a 150 x
                // 180 area with span and height 2.4 at zoom 1, min(130 / 2.4, 164 / 2.4) gives 54.
                int size = Math.max(1, (int) (zoom * Math.min((previewW - 20) / modelSpan, (pBottom - pTop - 16) / modelHeight)));
                // Centres the preview horizontally, and vertically moves the anchor down by 35% of
                // the scaled model height.
                GL11.glTranslatef(nx + previewW / 2, pTop + (pBottom - pTop) / 2 + (float) (modelHeight * size * 0.35), 0);
                GL11.glRotatef(yaw, 0, 1, 0);
                GuiInventory.func_147046_a(0, 0, size, 0, 0, npc);
            }
            catch (Throwable e)
            {
                // Any failure drops the entity, so later frames show the status text until another
                // boss is selected.
                npc = null;
                previewStatus = "Modelo indisponivel";
            }
            finally
            {
                while (GL11.glGetInteger(GL11.GL_MODELVIEW_STACK_DEPTH) > depth) GL11.glPopMatrix();
                GL11.glPopAttrib();
                GL11.glMatrixMode(matrix);
            }
        }
        else wrap(previewStatus, nx + 6, pTop + 8, previewW - 12, pBottom);
        String hint = field_146289_q.func_78269_a("< GIRAR >  |  ZOOM", Math.max(0, previewW - 12));
        center(hint, nx + previewW / 2, pBottom - 2, MUTED);

        panel(cx, lootY, detailsW, 56, "RECOMPENSAS");
        // Icons are 25 px apart. rewardScroll is clamped so the last icon stays in view.
        int fit = Math.max(1, (detailsW - 12) / 25);
        rewardScroll = Math.max(0, Math.min(rewardScroll, Math.max(0, items.size() - fit)));
        for (int i = rewardScroll; i < items.size() && i < rewardScroll + fit; i++)
        {
            int x = cx + 6 + (i - rewardScroll) * 25, y = lootY + 26;
            ItemStack item = items.get(i);
            border(x, y, 22, 22, EDGE);
            if (item == null) continue;
            RenderHelper.func_74520_c();
            RENDER.func_82406_b(field_146289_q, field_146297_k.func_110434_K(), item, x + 3, y + 3);
            RENDER.func_77021_b(field_146289_q, field_146297_k.func_110434_K(), item, x + 3, y + 3);
            RenderHelper.func_74518_a();
            if (mx >= x && mx < x + 22 && my >= y && my < y + 22)
            {
                tooltip = new ArrayList<String>(item.func_82840_a(field_146297_k.field_71439_g, field_146297_k.field_71474_y.field_82882_x));
                // This relies on items and rewards having the same length, which receive() keeps.
                Models.Reward rw = rewards.get(i);
                tooltip.add("Chance: " + rw.chance + "%");
                // A top of 0 means every eligible player gets the reward.
                tooltip.add(rw.top == 0 ? "Todos os elegiveis" : "Top " + rw.top + " em dano");
            }
        }
        if (items.isEmpty()) text("Sem premios configurados", cx + 8, lootY + 32, detailsW - 16, MUTED);
    }

    /**
     * Estimates the model's width and height for fitting in the preview. It starts from the npc's
     * own size fields, enlarges the estimate for an attached display entity (at least 28 x 14 for
     * a dragon), then scales up by modelSize / 5 when that is above 1. modelSize 10, for example,
     * doubles both values. A reflection failure keeps whatever was computed before it.
     */
    private void measureModel()
    {
        modelSpan = Math.max(2.0, npc.field_70130_N * 2.2);
        modelHeight = Math.max(2.4, npc.field_70131_O * 1.2);
        try
        {
            Object data = npc.getClass().getField("modelData").get(npc);
            Object entity = null;
            for (Method method : data.getClass().getMethods())
                if (method.getName().equals("getEntity") && method.getParameterTypes().length == 1)
                { entity = method.invoke(data, npc); break; }
            if (entity instanceof EntityLivingBase)
            {
                EntityLivingBase visual = (EntityLivingBase) entity;
                modelSpan = Math.max(modelSpan, visual.field_70130_N * 1.6);
                modelHeight = Math.max(modelHeight, visual.field_70131_O * 1.5);
                if (visual instanceof EntityDragon)
                {
                    modelSpan = Math.max(modelSpan, 28.0);
                    modelHeight = Math.max(modelHeight, 14.0);
                }
            }
            Object display = npc.getClass().getField("display").get(npc);
            double factor = Math.max(0.1, display.getClass().getField("modelSize").getInt(display) / 5.0);
            modelSpan *= Math.max(1.0, factor);
            modelHeight *= Math.max(1.0, factor);
        }
        catch (Exception ignored) {}
    }

    /**
     * Draws only the editor background and the location text. Every field and button comes from
     * buildEditor().
     */
    private void editor()
    {
        if (draft == null)
        {
            panel(cx, body + 26, cw, bottom - body - 26, "Administracao");
            wrap("Selecione um boss na lista ou clique em NOVO.", cx + 10, body + 64, cw - 20, bottom - 10);
            return;
        }
        func_73734_a(cx, body + 49, cx + cw, bottom - 28, PANEL);
        func_73734_a(cx - 7, body, cx - 5, bottom, EDGE);
        func_73734_a(cx, body + 48, cx + cw, body + 49, EDGE);
        if (section.equals("places"))
        {
            Models.Point[] points = {draft.spawn, draft.warp, draft.hologram};
            int top = body + 66;
            for (int i = 0; i < 3; i++)
            {
                // The 21 px offset puts each coordinate line just under its 18 px high button from
                // buildEditor, using the same 36 px step and scroll.
                int y = top + i * 36 - editorScroll + 21;
                if (y < top || y + 9 >= bottom - 28) continue;
                Models.Point p = points[i];
                text(p == null ? "Nao definido" : ("Dim " + p.dimension + " | " + (int) p.x + ", " + (int) p.y + ", " + (int) p.z), cx + 4, y, cw - 8, MUTED);
            }
        }
        if (section.equals("rewards") && draft.rewards.isEmpty()) wrap("Segure o item desejado e adicione-o acima. Nome, lore e quantidade serao preservados.", cx + 8, body + 91, cw - 16, bottom - 10);
    }

    /**
     * Looks a field id up in two parallel arrays. An unknown id is returned as it is.
     */
    private static String label(String k)
    {
        String[] keys = {"id", "name", "clone", "tab", "interval", "lifetime", "radius", "minPercent", "description", "chance", "top", "command"};
        String[] labels = {"ID do boss", "Nome no menu", "Nome exato no Mob Cloner", "Aba do Mob Cloner", "Intervalo (segundos)", "Duracao (segundos)", "Raio da arena", "Participacao minima (%)", "Descricao", "Chance (%)", "Top N (0 = todos)", "Comando: {player} | vazio = item"};
        for (int i = 0; i < keys.length; i++) if (keys[i].equals(k)) return labels[i];
        return k;
    }

    /**
     * Draws a panel with a 12 px title bar and a 1 px edge line. The title is trimmed to fit the
     * width minus 10.
     */
    private void panel(int x, int y, int w, int h, String title)
    {
        if (w <= 0 || h <= 0) return; // Nothing to draw for an empty area.
        func_73734_a(x, y, x + w, y + h, PANEL);
        func_73734_a(x, y, x + w, y + 12, ALT);
        func_73734_a(x, y + 12, x + w, y + 13, EDGE);
        String label = field_146289_q.func_78269_a(title, Math.max(0, w - 10));
        center(label, x + w / 2, y + 2, 0xFFFF6600);
    }

    private void text(String s, int x, int y, int w, int color)
    {
        // Trims the string to w pixels, and treats null as empty.
        field_146289_q.func_78276_b(field_146289_q.func_78269_a(s == null ? "" : s, Math.max(0, w)), x, y, color);
    }

    private void center(String s, int x, int y, int c)
    {
        field_146289_q.func_78276_b(s, x - field_146289_q.func_78256_a(s) / 2, y, c);
    }

    /**
     * Wraps to at least 12 px wide with 11 px line spacing, and stops before a line would pass
     * end.
     */
    private void wrap(String s, int x, int y, int w, int end)
    {
        for (Object line : field_146289_q.func_78271_c(s == null ? "" : s, Math.max(12, w)))
        {
            if (y + 9 > end) break;
            text(String.valueOf(line), x, y, w, MUTED);
            y += 11;
        }
    }

    /**
     * Draws four 1 px edges inside the w x h box.
     */
    private static void border(int x, int y, int w, int h, int c)
    {
        if (w <= 0 || h <= 0) return;
        func_73734_a(x, y, x + w, y + 1, c);
        func_73734_a(x, y + h - 1, x + w, y + h, c);
        func_73734_a(x, y, x + 1, y + h, c);
        func_73734_a(x + w - 1, y, x + w, y + h, c);
    }

    /**
     * Button with the menu's own look. active marks the selected tab, row or toggle, and is
     * separate from whether the button can be pressed.
     */
    private static final class ScreenButton extends GuiButton
    {
        boolean active;
        String subtitle = "";

        ScreenButton(int id, int x, int y, int w, int h, String s)
        {
            // The height is capped at 12, so rows asked for with 18 or 22 px still draw 12 px
            // tall.
            super(id, x, y, w, Math.min(h, 12), symbol(s));
        }

        /**
         * Turns & codes into section codes, strips formatting, and maps back, confirm and cancel
         * words to fixed symbol labels. "&cVoltar", for example, becomes "< VOLTAR". Any other
         * text is returned unchanged, formatting included.
         */
        static String symbol(String s)
        {
            String text = s == null ? "" : s;
            String plain = EnumChatFormatting.func_110646_a(text.replace('&', '\u00a7')).trim();
            String lower = plain.toLowerCase(Locale.ROOT);
            if (plain.equals("<") || lower.equals("voltar")) return "< VOLTAR";
            if (lower.equals("confirmar") || lower.startsWith("confirmar ")) return "+ CONFIRMAR";
            if (lower.equals("cancelar") || lower.equals("recusar") || lower.startsWith("recusar ")) return "x CANCELAR";
            return text;
        }

        @Override
        public void func_146112_a(Minecraft mc, int mx, int my)
        {
            // Nothing is drawn while field_146125_m is false.
            if (!field_146125_m) return;
            boolean hover = field_146124_l && mx >= field_146128_h && my >= field_146129_i && mx < field_146128_h + field_146120_f && my < field_146129_i + field_146121_g;
            // Colour precedence is disabled first, then active, then hover, then normal.
            func_73734_a(field_146128_h, field_146129_i, field_146128_h + field_146120_f, field_146129_i + field_146121_g, !field_146124_l ? 0xFF27231C : active ? 0xFF4A1D00 : hover ? 0xCC3A1800 : 0xFF140800);
            border(field_146128_h, field_146129_i, field_146120_f, field_146121_g, !field_146124_l ? 0xFF754016 : active ? ACCENT : EDGE);
            if (active)
            {
                func_73734_a(field_146128_h, field_146129_i, field_146128_h + field_146120_f, field_146129_i + 2, ACCENT);
                func_73734_a(field_146128_h, field_146129_i + field_146121_g - 2, field_146128_h + field_146120_f, field_146129_i + field_146121_g, ACCENT);
                func_73734_a(field_146128_h + 1, field_146129_i + 2, field_146128_h + field_146120_f - 1, field_146129_i + field_146121_g - 2, 0xAA3A1800);
            }
            String s = mc.field_71466_p.func_78269_a(field_146126_j, Math.max(0, field_146120_f - 8));
            // The label is centred vertically unless a subtitle takes the lower line.
            int y = field_146129_i + (subtitle.isEmpty() ? (field_146121_g - 8) / 2 : 4);
            // Active buttons get a dark copy of the label 1 px lower and to the right, as a
            // shadow.
            if (active) mc.field_71466_p.func_78276_b(s, field_146128_h + (field_146120_f - mc.field_71466_p.func_78256_a(s)) / 2 + 1, y + 1, 0x99000000);
            mc.field_71466_p.func_78276_b(s, field_146128_h + (field_146120_f - mc.field_71466_p.func_78256_a(s)) / 2, y, !field_146124_l ? 0xFFAA662A : (active || hover) ? ACCENT : 0xFFFF6600);
            if (!subtitle.isEmpty())
            {
                String sub = mc.field_71466_p.func_78269_a(subtitle, Math.max(0, field_146120_f - 8));
                mc.field_71466_p.func_78276_b(sub, field_146128_h + (field_146120_f - mc.field_71466_p.func_78256_a(sub)) / 2, field_146129_i + 15, MUTED);
            }
        }
    }
}
