/*
 * Runs timed world-boss encounters on the server. A per-tick handler runs queued jobs, credits
 * damage to players against each live boss, ends fights that reach zero health or run out of time,
 * and spawns bosses whose countdown is over. All state is static and shared by the event handlers
 * and request: config data, per-boss runs, live entities, chunk tickets and per-player timestamps.
 * start must run before anything else, and stop releases the tickets and clears data. An entity
 * counts as a boss only if two entity-data tags and its UUID match the active run; a win rolls
 * rewards into per-player item and command claim lists, which players collect through request
 * actions.
 */
package com.ixvitor.nationworldbosses;

import com.ixvitor.nationworldbosses.Models.Action;
import com.ixvitor.nationworldbosses.Models.Boss;
import com.ixvitor.nationworldbosses.Models.Data;
import com.ixvitor.nationworldbosses.Models.Pending;
import com.ixvitor.nationworldbosses.Models.Point;
import com.ixvitor.nationworldbosses.Models.Reward;
import com.ixvitor.nationworldbosses.Models.Row;
import com.ixvitor.nationworldbosses.Models.Run;
import com.ixvitor.nationworldbosses.Models.View;

import cpw.mods.fml.common.eventhandler.Event;
import cpw.mods.fml.common.eventhandler.EventBus;
import cpw.mods.fml.common.eventhandler.EventPriority;
import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.common.gameevent.PlayerEvent;
import cpw.mods.fml.common.gameevent.TickEvent;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ArrayBlockingQueue;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.ChatComponentText;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumChatFormatting;
import net.minecraft.world.ChunkCoordIntPair;
import net.minecraft.world.Teleporter;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraftforge.common.DimensionManager;
import net.minecraftforge.common.ForgeChunkManager;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

/**
 * The event handlers are instance methods, but every one of them reads static fields, so any
 * registered instance works on the same state; the loading callback is used only to hand back
 * tickets.
 */
public final class Service implements ForgeChunkManager.LoadingCallback
{
    public static final Service INSTANCE = new Service();
    /**
     * The queue is bounded at 256 and enqueue uses offer, so a job added while the queue is full
     * is dropped without notice. tick runs at most 32 jobs per tick.
     */
    private static final ArrayBlockingQueue<Runnable> queue = new ArrayBlockingQueue<Runnable>(256);
    /**
     * A null data means the service is not started or has been stopped, and the handlers check for
     * this. recovery is a grace deadline 20 seconds after start; until it passes, a run whose
     * entity is not in live is not ended.
     */
    private static Data data; private static File file; private static int ticks; private static long recovery;
    /**
     * Maps boss id to the entity bound to its active run. It is refilled by the first-tick world
     * scan and by join, and emptied entry by entry by finish.
     */
    private static final Map<String, EntityLivingBase> live = new HashMap<String, EntityLivingBase>();
    /**
     * Holds one ticket per boss id, keeping the chunk that contains that boss's spawn point forced
     * while the boss is handled.
     */
    private static final Map<String, ForgeChunkManager.Ticket> tickets = new HashMap<String, ForgeChunkManager.Ticket>();
    /**
     * viewers records when a player last opened or refreshed the panel. warps and combat hold the
     * last teleport time and the last hit time, which feed the two 10-second checks in teleport.
     */
    private static final Map<UUID, Long> viewers = new HashMap<UUID, Long>(), warps = new HashMap<UUID, Long>(), combat = new HashMap<UUID, Long>();
    /**
     * Players who were near a hologram or an active boss at the last 20-tick check, so that they
     * get one last view update after they leave the area.
     */
    private static final Set<UUID> hologramWatch = new HashSet<UUID>();
    /**
     * For each boss id, the damage sample from the latest hit that has not been settled yet.
     */
    private static final Map<String, DamageSample> hits = new HashMap<String, DamageSample>();
    /**
     * start clears the other state but never unregisters this listener, so npcRegistered makes
     * sure it is registered at most once even when start runs again.
     */
    private static final NpcCombatEvents npcEvents = new NpcCombatEvents(); private static boolean npcRegistered;
    /**
     * Caches preview strings under the key id:tab:clone. It is cleared on reload, on save and on
     * delete.
     */
    private static final Map<String, String> previews = new HashMap<String, String>();
    public static void enqueue(final Runnable r) { queue.offer(r); }
    /**
     * Checks func_70003_b at level 2 with the admin node first. If that fails, it looks up
     * getBukkitEntity by reflection and asks hasPermission. Any reflection failure, including a
     * server without those methods, gives false.
     */
    public static boolean admin(final EntityPlayerMP p)
    {
        if (p == null) return false;
        if (p.func_70003_b(2, "nationworldbosses.admin")) return true;
        try { final Object b = p.getClass().getMethod("getBukkitEntity").invoke(p); return Boolean.TRUE.equals(b.getClass().getMethod("hasPermission", String.class).invoke(b, "nationworldbosses.admin")); }
        catch (final Exception e) { return false; }
    }

    public static void start()
    {
        // Clears every map, the queue and the counters, so a second start on the same JVM begins
        // from empty runtime state.
        hits.clear();
        if (!npcRegistered)
        {
            // Without the CustomNPCs class, start carries on without NPC damage events. Any other
            // reflection failure stops the start.
            try { ((EventBus) Class.forName("noppes.npcs.scripted.NpcAPI").getField("EVENT_BUS").get(null)).register(npcEvents); npcRegistered = true; }
            catch (final ClassNotFoundException absent) { /* servidor sem CustomNPCs */ }
            catch (final Exception e) { throw new IllegalStateException("Nao foi possivel registrar combate CustomNPCs", e); }
        }
        queue.clear(); live.clear(); tickets.clear(); viewers.clear(); warps.clear(); combat.clear();
        hologramWatch.clear();
        previews.clear();
        // The ticks counter is reset to 0 so that the first tick after start runs the world scan
        // that rebinds boss entities.
        ticks = 0; file = new File(NationWorldBosses.directory, "bosses.json");
        // A missing file gives default data, which is then written out. A file that fails to parse
        // or validate stops the start.
        try { data = read(); if (!file.exists()) save(); }
        catch (final Exception e) { throw new IllegalStateException("NationWorldBosses: corrija bosses.json antes de iniciar", e); }
        // Gives boss entities 20 seconds to come back into live before runs with no entity are
        // ended.
        recovery = System.currentTimeMillis() + 20000L;
    }

    private static Data read() throws Exception
    {
        // With no file present, an empty Data is returned, and its lists must be non-null to pass
        // the next check.
        final Data d = file.exists() ? Store.JSON.fromJson(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8), Data.class) : new Data();
        // Rejects null lists and more than 32 bosses. The same limit of 32 is enforced by the
        // create action.
        if (d == null || d.bosses == null || d.runs == null || d.claims == null || d.bosses.size() > 32) throw new IOException("Dados invalidos");
        final Set<String> ids = new HashSet<String>();
        // Every boss is validated, and a repeated id rejects the whole file.
        for (final Boss b : d.bosses) { Models.validate(b); if (!ids.add(b.id)) throw new IOException("ID duplicado"); }
        return d;
    }

    private static void save() throws IOException { Store.write(file, data); }
    public static void stop()
    {
        // A failed save is only printed, so the tickets below are still released and data is still
        // set to null.
        if (data != null) try { save(); } catch (final Exception e) { e.printStackTrace(); }
        for (final ForgeChunkManager.Ticket t : tickets.values()) ForgeChunkManager.releaseTicket(t);
        tickets.clear(); live.clear(); queue.clear(); data = null;
    }

    public void ticketsLoaded(final List<ForgeChunkManager.Ticket> ts, final World w)
    {
        // Any tickets handed back when a world loads are released at once. hold requests new ones
        // when a boss needs its chunk.
        for (final ForgeChunkManager.Ticket t : ts) ForgeChunkManager.releaseTicket(t);
    }

    private static Boss boss(final String id)
    {
        // Throws instead of returning null, so inside request a wrong id turns into a "Falha:"
        // message for the player.
        for (final Boss b : data.bosses) if (b.id.equals(id)) return b;
        throw new IllegalArgumentException("Boss nao encontrado.");
    }

    private static Run run(final Boss b)
    {
        Run r = data.runs.get(b.id);
        // Runs are created on demand with their first spawn an interval away. For example, an
        // interval of 3600 gives next = now + 3,600,000 ms. view and tick both call this, so they
        // can create runs.
        if (r == null) { r = new Run(); r.next = System.currentTimeMillis() + b.interval * 1000L; data.runs.put(b.id, r); }
        return r;
    }

    private static void release(final String id)
    {
        final ForgeChunkManager.Ticket t = tickets.remove(id);
        if (t != null) ForgeChunkManager.releaseTicket(t);
    }

    private static WorldServer world(final Point p) throws Exception
    {
        WorldServer w = DimensionManager.getWorld(p.dimension);
        // If the dimension is not loaded, it initialises it once and looks it up again before
        // failing.
        if (w == null) { DimensionManager.initDimension(p.dimension); w = DimensionManager.getWorld(p.dimension); }
        if (w == null) throw new IllegalArgumentException("Dimensao indisponivel.");
        return w;
    }

    /**
     * Requests at most one ticket per boss, and reuses it until release removes it from tickets.
     */
    private static WorldServer hold(final Boss b) throws Exception
    {
        final WorldServer w = world(b.spawn);
        if (!tickets.containsKey(b.id))
        {
            final ForgeChunkManager.Ticket t = ForgeChunkManager.requestTicket(NationWorldBosses.instance, w, ForgeChunkManager.Type.NORMAL);
            // requestTicket returned null, so no chunk can be forced for this boss.
            if (t == null) throw new IllegalStateException("Sem ticket de chunk: confira forgeChunkLoading.cfg.");
            // Uses floor and then a shift by 4 to get chunk coordinates, so a negative coordinate
            // maps to the right chunk. For example, x = -0.5 gives floor -1, then -1 >> 4 = -1,
            // where a plain cast would give chunk 0.
            ForgeChunkManager.forceChunk(t, new ChunkCoordIntPair((int) Math.floor(b.spawn.x) >> 4, (int) Math.floor(b.spawn.z) >> 4));
            tickets.put(b.id, t);
        }
        // Calls func_72938_d at the truncated spawn coordinates every time hold runs, including
        // when the ticket already exists.
        w.func_72938_d((int) b.spawn.x, (int) b.spawn.z);
        return w;
    }

    private static void spawn(final Boss b) throws Exception
    {
        if (!b.enabled) throw new IllegalArgumentException("Ative o boss primeiro.");
        // A non-empty token means a run is active, so a second spawn for the same boss is refused.
        final Run r = run(b); if (!r.token.isEmpty()) throw new IllegalArgumentException("Boss ja ativo.");
        final WorldServer w = hold(b); EntityLivingBase e;
        // If the NPC cannot be created or placed, the ticket just taken is released before the
        // error is passed on.
        try { e = NpcBridge.create(w, NpcBridge.data(MinecraftServer.func_71276_C(), b)); NpcBridge.position(e, b.spawn); }
        catch (final Exception ex) { release(b.id); throw ex; }
        // A fresh random token and the entity's UUID are the pair that owned, join and the tick
        // scan check against.
        r.token = UUID.randomUUID().toString(); r.entity = e.func_110124_au().toString(); r.started = System.currentTimeMillis();
        r.damage.clear(); r.error = "";
        e.func_70012_b(b.spawn.x, b.spawn.y, b.spawn.z, b.spawn.yaw, b.spawn.pitch);
        // Writes the boss id and run token into the entity's data. Without these tags, join and
        // the scan would not recognise the entity.
        e.getEntityData().func_74778_a("NationWorldBoss", b.id); e.getEntityData().func_74778_a("NationWorldBossRun", r.token);
        // The run is saved before the entity is added to the world. If saving fails or the world
        // refuses the entity, the run is reset and the ticket released, so no half-started run is
        // left active.
        try { save(); if (!w.func_72838_d(e)) throw new IOException("Spawn rejeitado por outro mod."); live.put(b.id, e); }
        catch (final Exception ex) { r.token = ""; r.entity = ""; release(b.id); throw ex; }
        if (b.announce) announce("\u00a76[BOSS] \u00a7f" + shortName(b.name) + " \u00a7avivo! /bosses", shortName(b.name), "spawn");
    }

    private static void finish(final Boss b, final boolean won) throws Exception
    {
        final Run r = run(b);
        // Does nothing when no run is active, so ending a fight twice, or despawning a boss that
        // is not active, is harmless.
        if (r.token.isEmpty()) return;
        if (won)
        {
            double total = 0D;
            // Only finite positive damage counts toward the total. For example, entries of 60, 40
            // and NaN give a total of 100.
            for (final Double value : r.damage.values()) if (value != null && Double.isFinite(value) && value > 0D) total += value;
            // Models.rank returns the player ids that meet minPercent. Index i in this list is the
            // player's place, and the reward's top limit is checked against it.
            final List<String> ranked = Models.rank(r.damage, b.minPercent);
            final Random random = new Random();
            // Every ranked player rolls separately for every reward, so one player can win several
            // rewards or none.
            for (int i = 0; i < ranked.size(); i++)
            {
                final String id = ranked.get(i);
                List<String> claim = data.claims.get(id); if (claim == null) { claim = new ArrayList<String>(); data.claims.put(id, claim); }
                final double own = r.damage.containsKey(id) ? r.damage.get(id).doubleValue() : 0D;
                for (final Reward reward : b.rewards)
                {
                    // Models.effectiveChance combines the reward's chance with this player's share
                    // of the total. The result is compared against a roll from 0 to 100.
                    final double chance = Models.effectiveChance(reward.chance, own, total);
                    // A top of 0 lets every ranked player roll. A top of 3 limits the roll to
                    // places 0, 1 and 2.
                    if ((reward.top == 0 || i < reward.top) && random.nextDouble() * 100D < chance)
                    {
                        // A reward with no command stores its serialized stack as an item claim.
                        // Otherwise its command text goes to commandClaims, to be run when the
                        // player collects it.
                        if (reward.command.isEmpty()) claim.add(reward.stack);
                        else {
                            List<String> commands = data.commandClaims.get(id);
                            if (commands == null) { commands = new ArrayList<String>(); data.commandClaims.put(id, commands); }
                            commands.add(reward.command);
                        }
                    }
                }
            }
        }
        // Resets the run and starts the next countdown from the moment the fight ends, not from
        // when it started.
        hits.remove(b.id); r.token = ""; r.entity = ""; r.damage.clear(); r.next = System.currentTimeMillis() + b.interval * 1000L; r.error = "";
        // The run reset and the new claims are saved before the entity is handled, so the result
        // of the fight is kept even if the steps below fail.
        save();
        // The entity is taken out of live and passed to func_70106_y. The ticket is then released,
        // because the chunk no longer needs to stay loaded.
        final EntityLivingBase e = live.remove(b.id); if (e != null) e.func_70106_y();
        release(b.id);
        if (b.announce) announce("\u00a76[BOSS] \u00a7f" + shortName(b.name) + (won ? " \u00a7aderrotado!" : " \u00a77encerrado."), shortName(b.name), won ? "defeat" : "end");
    }

    @SubscribeEvent
    public void join(final EntityJoinWorldEvent e)
    {
        // Only applies on the server side, to living entities, and while data is loaded.
        if (data == null || e.world.field_72995_K || !(e.entity instanceof EntityLivingBase)) return;
        final NBTTagCompound n = e.entity.getEntityData();
        // Entities without the boss tag are never touched.
        final String id = n.func_74779_i("NationWorldBoss"); if (id.isEmpty()) return;
        final Run r = data.runs.get(id);
        // A tagged entity joins only if it matches the active run's token and UUID, and is then
        // rebound in live. Entities from ended runs, or copies with another UUID, are cancelled.
        if (r != null && !r.token.isEmpty() && r.token.equals(n.func_74779_i("NationWorldBossRun")) && r.entity.equals(e.entity.func_110124_au().toString())) live.put(id, (EntityLivingBase) e.entity);
        else e.setCanceled(true);
    }

    private static Run owned(final EntityLivingBase e)
    {
        if (data == null || e.field_70170_p.field_72995_K) return null;
        final Run r = data.runs.get(e.getEntityData().func_74779_i("NationWorldBoss"));
        // Returns the run only when the boss tag, the run tag and the UUID all match an active
        // run. This check is what keeps stray tagged entities from collecting damage or ending
        // fights.
        return r == null || r.token.isEmpty() || !r.entity.equals(e.func_110124_au().toString()) || !r.token.equals(e.getEntityData().func_74779_i("NationWorldBossRun")) ? null : r;
    }

    private static void settle(final EntityLivingBase e)
    {
        // The sample is removed before the ownership check, so a sample for an entity that is no
        // longer owned is thrown away.
        final String id = e.getEntityData().func_74779_i("NationWorldBoss"); final DamageSample sample = hits.remove(id);
        // A sample with no player came from a non-player source. Its loss is consumed here and
        // credited to nobody.
        final Run r = owned(e); if (sample == null || r == null || sample.player == null) return;
        // Damage is measured as the drop in func_110143_aJ since the sample was taken, not as the
        // event's amount. For example, a baseline of 500 and a current value of 480 gives 20.
        final double amount = sample.loss(e.func_110143_aJ());
        // No more than 1000 different players are recorded per run. Players already in the map
        // keep adding damage after the cap is reached.
        if (amount <= 0D || r.damage.size() >= 1000 && !r.damage.containsKey(sample.player)) return;
        final Double before = r.damage.get(sample.player); r.damage.put(sample.player, (before == null ? 0D : before) + amount);
    }

    private static void observe(final EntityLivingBase e, final Entity sourceEntity)
    {
        if (owned(e) == null) return;
        // Settles the previous hit first, so its loss is measured against its own baseline before
        // the new sample replaces it.
        settle(e);
        final String player = sourceEntity instanceof EntityPlayerMP ? sourceEntity.func_110124_au().toString() : null;
        // A player who hits a boss gets a combat timestamp, which blocks teleporting for 10
        // seconds.
        if (player != null) combat.put(sourceEntity.func_110124_au(), System.currentTimeMillis());
        // Takes the current value as the new baseline. The next settle, in this method or in the
        // tick, measures the loss this hit caused.
        hits.put(e.getEntityData().func_74779_i("NationWorldBoss"), new DamageSample(player, e.func_110143_aJ()));
    }

    /**
     * Runs at lowest priority and skips cancelled events, so attacks cancelled by other handlers
     * are never sampled.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public void attack(final LivingAttackEvent e) { if (!e.isCanceled()) observe(e.entityLiving, e.source.func_76346_g()); }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public void damage(final LivingHurtEvent e)
    {
        // Ignores client-side, cancelled, non-finite and non-positive damage.
        if (data == null || e.entity.field_70170_p.field_72995_K || e.isCanceled() || !Float.isFinite(e.ammount) || e.ammount <= 0F) return;
        // Players who take damage are also marked as in combat, not only players who deal it.
        if (e.entityLiving instanceof EntityPlayerMP) combat.put(e.entityLiving.func_110124_au(), System.currentTimeMillis());
        observe(e.entityLiving, e.source.func_76346_g());
    }

    /**
     * Kept empty: the tick loop notices the zero value and awards the win.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public void death(final LivingDeathEvent e) { /* A soma e feita no tick. */ }

    /** Usa CustomNPCs quando existe e permanece independente quando nao existe. */
    public static final class NpcCombatEvents
    {
        /**
         * Registered on the CustomNPCs event bus. It takes every event and filters by class name,
         * so this class needs no CustomNPCs types to compile.
         */
        @SubscribeEvent(priority = EventPriority.LOWEST)
        public void event(final Event event)
        {
            if (data == null || event.isCancelable() && event.isCanceled()) return;
            // Only that NPC damaged event is handled. Every other event on the bus returns here.
            if (!event.getClass().getName().equals("noppes.npcs.scripted.event.NpcEvent$DamagedEvent")) return;
            try
            {
                // The NPC wrapper and the damage source are read by reflection. The wrapper's
                // getMCEntity supplies the living entity that observe checks.
                final Object wrapped = event.getClass().getField("npc").get(event);
                final EntityLivingBase npc = (EntityLivingBase) wrapped.getClass().getMethod("getMCEntity").invoke(wrapped);
                final DamageSource damage = (DamageSource) event.getClass().getField("damagesource").get(event);
                Entity source = damage.func_76346_g();
                // If the damage source's entity is not a player, it falls back to the event's own
                // source wrapper, and only uses it when that also resolves to a player.
                if (!(source instanceof EntityPlayerMP))
                {
                    final Object wrappedSource = event.getClass().getField("source").get(event);
                    if (wrappedSource != null)
                    {
                        final Object candidate = wrappedSource.getClass().getMethod("getMCEntity").invoke(wrappedSource);
                        if (candidate instanceof EntityPlayerMP) source = (Entity) candidate;
                    }
                }
                observe(npc, source);
            }
            catch (final Exception error) { error.printStackTrace(); }
        }
    }

    /**
     * Every entity carrying the boss tag drops nothing, including ones that no longer match a run.
     * Rewards come only through the claim lists.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public void drops(final LivingDropsEvent e) { if (!e.entity.field_70170_p.field_72995_K && !e.entity.getEntityData().func_74779_i("NationWorldBoss").isEmpty()) e.drops.clear(); }

    /**
     * Sends a closed view on login, so the client has boss state before opening the panel.
     */
    @SubscribeEvent
    public void login(final PlayerEvent.PlayerLoggedInEvent e) { if (e.player instanceof EntityPlayerMP && data != null) send((EntityPlayerMP) e.player, false, ""); }
    /**
     * Clears the player's timestamps and watch entry, so the cooldowns and the last-update rule
     * begin fresh on the next login.
     */
    @SubscribeEvent
    public void logout(final PlayerEvent.PlayerLoggedOutEvent e) { viewers.remove(e.player.func_110124_au()); warps.remove(e.player.func_110124_au()); combat.remove(e.player.func_110124_au()); hologramWatch.remove(e.player.func_110124_au()); }

    @SubscribeEvent
    public void tick(final TickEvent.ServerTickEvent e)
    {
        // Only the END phase runs, so all of this happens once per server tick.
        if (e.phase != TickEvent.Phase.END || data == null) return;
        // On the first tick after start, every loaded world's entity list is scanned through a
        // copy. The list is copied because func_70106_y may be called on its members inside the
        // loop.
        if (ticks == 0) for (final WorldServer w : DimensionManager.getWorlds()) for (final Object o : new ArrayList<Object>(w.field_72996_f))
        {
            if (!(o instanceof EntityLivingBase)) continue; final EntityLivingBase npc = (EntityLivingBase) o; final String id = npc.getEntityData().func_74779_i("NationWorldBoss");
            if (id.isEmpty()) continue; final Run r = data.runs.get(id);
            // Matching entities are bound to their run. Tagged entities that do not match are
            // passed to func_70106_y.
            if (r != null && !r.token.isEmpty() && r.token.equals(npc.getEntityData().func_74779_i("NationWorldBossRun")) && r.entity.equals(npc.func_110124_au().toString())) live.put(id, npc); else npc.func_70106_y();
        }
        // Runs at most 32 queued jobs per tick. A job that throws is logged and does not stop the
        // others.
        for (int i = 0; i < 32; i++) { final Runnable r = queue.poll(); if (r == null) break; try { r.run(); } catch (final Exception ex) { ex.printStackTrace(); } }
        // Goes over a copy of live, because finish removes entries while the loop runs.
        for (final EntityLivingBase target : new ArrayList<EntityLivingBase>(live.values()))
        {
            // Settles every live boss each tick, so damage is credited even when no new hit
            // arrives.
            settle(target);
            // A zero or lower value on an owned entity is a win. The ownership check keeps a stale
            // entity from ending a newer run.
            if (target.func_110143_aJ() <= 0F && owned(target) != null) try { finish(boss(target.getEntityData().func_74779_i("NationWorldBoss")), true); } catch (final Exception ex) { ex.printStackTrace(); }
        }
        // Everything below runs once every 20 ticks.
        if (++ticks % 20 != 0) return;
        final long now = System.currentTimeMillis();
        for (final Boss b : data.bosses)
        {
            if (!b.enabled) continue; final Run r = run(b);
            // After a failure, a boss is skipped until next, which the failure sets 60 seconds
            // ahead.
            if (!r.error.isEmpty() && now < r.next) continue;
            // For an active run, the chunk is held again on every check. A missing or dead entity
            // ends the run without rewards, but only once the recovery grace has passed. A run
            // older than lifetime ends too. An entity in the wrong dimension, or farther away than
            // radius (radius 40 compares squared distance with 1600), is sent the spawn
            // coordinates through func_70634_a. Any failure releases the ticket, stores the
            // message as the error and retries in 60 seconds.
            try
            {
                if (!r.token.isEmpty())
                {
                    hold(b); final EntityLivingBase entity = live.get(b.id);
                    if (entity == null || entity.field_70128_L) { if (now > recovery) finish(b, false); }
                    else if (now - r.started >= b.lifetime * 1000L) finish(b, false);
                    else if (entity.field_71093_bK != b.spawn.dimension || entity.func_70092_e(b.spawn.x, b.spawn.y, b.spawn.z) > b.radius * b.radius) entity.func_70634_a(b.spawn.x, b.spawn.y, b.spawn.z);
                }
                else if (now >= r.next) spawn(b);
            }
            catch (final Exception ex) { release(b.id); r.error = ex.getMessage() == null ? ex.getClass().getSimpleName() : ex.getMessage(); r.next = now + 60000L; }
        }
        // Every 20 ticks, each online player is checked against every boss.
        for (final Object o : MinecraftServer.func_71276_C().func_71203_ab().field_72404_b)
        {
            final EntityPlayerMP p = (EntityPlayerMP) o; boolean nearby = false;
            // A player is nearby when within 18 blocks of a hologram (324 is 18 squared) in the
            // same dimension, or near an active boss's spawn within radius plus 32. For example,
            // radius 40 gives 72 squared, which is 5184. Because && binds tighter than ||, each of
            // the two conditions is tested whole.
            for (final Boss b : data.bosses) if (b.hologram != null && b.hologram.dimension == p.field_71093_bK && p.func_70092_e(b.hologram.x, b.hologram.y, b.hologram.z) < 324D || b.spawn != null && !run(b).token.isEmpty() && b.spawn.dimension == p.field_71093_bK && p.func_70092_e(b.spawn.x, b.spawn.y, b.spawn.z) < (b.radius + 32D) * (b.radius + 32D))
            { nearby = true; break; }
            // Nearby players get a fresh view every 20 ticks. A player who has just left gets one
            // last view, so the client can clear its display.
            if (nearby) { hologramWatch.add(p.func_110124_au()); send(p, false, ""); }
            else if (hologramWatch.remove(p.func_110124_au())) send(p, false, "");
        }
        // Saves every 600 ticks. This line is only reached when ticks is a multiple of 20.
        if (ticks % 600 == 0) try { save(); } catch (final Exception ex) { ex.printStackTrace(); }
    }

    private static String shortName(final String raw)
    {
        // Passes the name through func_110646_a, turns runs of line breaks into one space, and
        // trims it.
        final String clean = EnumChatFormatting.func_110646_a(raw).replaceAll("[\\r\\n]+", " ").trim();
        // Names over 24 characters are cut to 21 characters plus "...", so a 30-character name
        // comes out as 24 characters.
        return clean.length() > 24 ? clean.substring(0, 21) + "..." : clean;
    }

    private static void announce(final String chat, final String title, final String type)
    {
        // Every online player gets both the chat line and a notice view.
        for (final Object o : MinecraftServer.func_71276_C().func_71203_ab().field_72404_b)
        {
            final EntityPlayerMP p = (EntityPlayerMP) o;
            p.func_145747_a(new ChatComponentText(chat));
            notice(p, title, type);
        }
    }

    private static void notice(final EntityPlayerMP p, final String title, final String type)
    {
        // Builds a full closed view and adds the notice fields, so the client also gets up-to-date
        // rows with the notice.
        final View v = view(p, false, "");
        v.notice = title;
        v.noticeType = type;
        Network.send(p, v);
    }

    private static void collected(final EntityPlayerMP p, final String label)
    {
        final String name = shortName(label);
        p.func_145747_a(new ChatComponentText("\u00a76[BOSS] \u00a7aRecebido: \u00a7f" + name));
        notice(p, name, "reward");
    }

    public static void open(final EntityPlayerMP p) { send(p, true, ""); }
    public static void openAdmin(final EntityPlayerMP p)
    {
        // Non-admins are ignored without any reply.
        if (!admin(p)) return;

        final View v = view(p, true, "");
        v.adminPanel = true;
        Network.send(p, v);
    }
    private static View view(final EntityPlayerMP p, final boolean open, final String message)
    {
        // admin is worked out once per view, and decides below which config fields are hidden.
        final View v = new View(); v.admin = admin(p); v.open = open; v.now = System.currentTimeMillis(); v.message = message;
        final List<String> claims = data.claims.get(p.func_110124_au().toString());
        // The claim count adds pending item claims and pending command claims.
        v.claims = (claims == null ? 0 : claims.size()) + (data.commandClaims.containsKey(p.func_110124_au().toString()) ? data.commandClaims.get(p.func_110124_au().toString()).size() : 0);
        for (final Boss b : data.bosses)
        {
            final Row row = new Row();
            // Copies the boss into a new object, so config stays untouched. Non-admins get an
            // empty clone. The Point objects are shared with config, not copied.
            row.boss = new Boss(); row.boss.id = b.id; row.boss.name = b.name; row.boss.description = b.description; row.boss.clone = v.admin ? b.clone : ""; row.boss.tab = b.tab; row.boss.interval = b.interval; row.boss.lifetime = b.lifetime; row.boss.minPercent = b.minPercent; row.boss.radius = b.radius; row.boss.spawn = b.spawn; row.boss.warp = b.warp; row.boss.hologram = b.hologram; row.boss.enabled = b.enabled; row.boss.announce = b.announce;
            // Row rewards carry name, chance and top but no stack, and the command is shown only
            // to admins.
            for (final Reward reward : b.rewards) { final Reward meta = new Reward(); meta.name = reward.name; meta.chance = reward.chance; meta.top = reward.top; meta.command = v.admin ? reward.command : ""; row.boss.rewards.add(meta); }
            // The state is picked in order: disabled first, then an error, then an active token,
            // and otherwise a countdown.
            final Run r = run(b); final EntityLivingBase ent = live.get(b.id); row.state = !b.enabled ? "DESATIVADO" : !r.error.isEmpty() ? "INDISPONIVEL" : !r.token.isEmpty() ? "VIVO" : "CONTAGEM"; row.error = v.admin ? r.error : ""; row.next = r.next;
            // Participation is this player's share of all damage. For example, 30 out of 120 gives
            // 25. The rank is the place in the unfiltered ranking plus 1, so 0 means not ranked.
            double total = 0D; for (final double d : r.damage.values()) total += d; final Double own = r.damage.get(p.func_110124_au().toString()); row.participation = total > 0D && own != null ? own * 100D / total : 0D; row.rank = Models.rank(r.damage, 0D).indexOf(p.func_110124_au().toString()) + 1;
            // Entity fields are filled only while the boss is in live.
            if (ent != null) { row.entityId = ent.func_145782_y(); row.npc = new Point(); row.npc.dimension = ent.field_71093_bK; row.npc.x = ent.field_70165_t; row.npc.y = ent.field_70163_u; row.npc.z = ent.field_70161_v; row.health = ent.func_110143_aJ(); row.maxHealth = ent.func_110138_aP(); }
            v.rows.add(row);
        }
        return v;
    }
    private static void send(final EntityPlayerMP p, final boolean open, final String message) { Network.send(p, view(p, open, message)); }
    /**
     * Captures the player's dimension, position and facing, for use as a spawn, warp or hologram
     * point.
     */
    private static Point here(final EntityPlayerMP p)
    { final Point point = new Point(); point.dimension = p.field_71093_bK; point.x = p.field_70165_t; point.y = p.field_70163_u; point.z = p.field_70161_v; point.yaw = p.field_70177_z; point.pitch = p.field_70125_A; return point; }
    public static void request(final EntityPlayerMP p, final String json)
    {
        // Requests that arrive before start, or after stop, are ignored.
        if (data == null) return;
        // Every failure in the block below becomes a "Falha:" view with the exception message, or
        // with the class name when there is no message.
        try
        {
            // Store.guard checks the raw JSON before parsing. An action with no op or no id is
            // rejected.
            Store.guard(json); final Action a = Store.JSON.fromJson(json, Action.class); if (a == null || a.op == null || a.id == null) throw new IllegalArgumentException("Acao invalida");
            // Opening and refreshing both record the player in viewers.
            if (a.op.equals("open")) { viewers.put(p.func_110124_au(), System.currentTimeMillis()); open(p); return; }
            if (a.op.equals("refresh")) { viewers.put(p.func_110124_au(), System.currentTimeMillis()); send(p, false, ""); return; }
            if (a.op.equals("preview"))
            {
                // Previews are cached under id, tab and clone, so they are rebuilt only when one
                // of these changes or the cache is cleared.
                final Boss b = boss(a.id); final String key = b.id + ":" + b.tab + ":" + b.clone; String preview = previews.get(key); final View v = view(p, false, "");
                // A preview failure still sends the view, with a message in place of the preview.
                try { if (preview == null) { preview = NpcBridge.preview(p.field_70170_p, NpcBridge.data(p, b)); previews.put(key, preview); } v.preview = preview; } catch (final Exception error) { v.message = "Preview indisponivel: configure um clone valido."; }
                v.previewId = b.id; v.detailRewards = new ArrayList<Reward>();
                // Unlike the rows, detail rewards include the serialized stack. Commands are still
                // hidden from non-admins.
                for (final Reward source : b.rewards) { final Reward publicReward = new Reward(); publicReward.stack = source.stack; publicReward.name = source.name; publicReward.chance = source.chance; publicReward.top = source.top; publicReward.command = admin(p) ? source.command : ""; v.detailRewards.add(publicReward); }
                Network.send(p, v); return;
            }
            // teleport throws on any failed check, and then the caller gets a "Falha:" message
            // instead of close.
            if (a.op.equals("teleport")) { teleport(p, boss(a.id)); final View v = view(p, false, "Teleporte realizado."); v.close = true; Network.send(p, v); return; }
            if (a.op.equals("pending")) { sendPending(p, ""); return; }
            // claimOne throws when the token does not match, so the message below is only sent
            // after a collection succeeds.
            if (a.op.equals("claimOne")) { claimOne(p, a.id); sendPending(p, "Coleta processada."); return; }
            if (a.op.equals("claim")) { claim(p); sendPending(p, "Coleta processada."); return; }
            // Every op below this line needs admin rights.
            if (!admin(p)) throw new IllegalArgumentException("Sem permissao: nationworldbosses.admin");
            if (a.op.equals("clones"))
            {
                // The tab must be 1 to 100, and the clone name list is cut to 1000 entries.
                if (a.tab < 1 || a.tab > 100) throw new IllegalArgumentException("Aba 1-100"); final View v = view(p, false, ""); v.clones = NpcBridge.names(a.tab); if (v.clones.size() > 1000) v.clones = new ArrayList<String>(v.clones.subList(0, 1000)); v.cloneTab = a.tab; Network.send(p, v); return;
            }
            if (a.op.equals("reload"))
            {
                // A reload is refused while any run is active, because the runs would be replaced
                // with the copies stored in the file.
                for (final Run r : data.runs.values()) if (!r.token.isEmpty()) throw new IllegalArgumentException("Encerre os bosses ativos antes do reload.");
                // read validates everything first, so a bad file throws and leaves the current
                // data in place.
                data = read(); previews.clear(); send(p, false, "Configuracao recarregada."); return;
            }
            if (a.op.equals("create"))
            {
                // Refuses a 33rd boss and duplicate ids.
                if (data.bosses.size() >= 32) throw new IllegalArgumentException("Maximo de 32 bosses."); for (final Boss x : data.bosses) if (x.id.equals(a.id)) throw new IllegalArgumentException("ID ja existe.");
                // The name defaults to the id, and the new boss is validated and given a run
                // before being saved.
                final Boss b = new Boss(); b.id = a.id; b.name = a.id; Models.validate(b); data.bosses.add(b); run(b); save(); send(p, true, "Boss criado. Configure o clone e os locais no admin."); return;
            }
            // From here on, a.id must name an existing boss, or boss throws.
            final Boss b = boss(a.id); final Run r = run(b);
            // spawn and despawn are handled before the active-run check, because they are the
            // actions that start and end a run.
            if (a.op.equals("spawn")) { spawn(b); send(p, false, "Boss invocado."); return; }
            if (a.op.equals("despawn")) { finish(b, false); send(p, false, "Encontro encerrado sem premios."); return; }
            // All editing actions need the boss to be inactive.
            if (!r.token.isEmpty()) throw new IllegalArgumentException("Encerre o boss ativo antes de editar.");
            if (a.op.equals("save"))
            {
                // The sent boss must keep the same id.
                final Boss n = a.boss; if (n == null || !b.id.equals(n.id)) throw new IllegalArgumentException("ID invalido");
                // Spawn, warp, hologram and rewards come from the stored boss, so values the
                // client sends for them are ignored. A non-empty clone is checked by calling
                // NpcBridge.data, and a failure there aborts the save.
                n.spawn = b.spawn; n.warp = b.warp; n.hologram = b.hologram; n.rewards = b.rewards; Models.validate(n); if (!n.clone.isEmpty()) NpcBridge.data(p, n);
                // Replaces the boss in place, restarts its countdown from now, clears its error
                // and clears the preview cache.
                data.bosses.set(data.bosses.indexOf(b), n); r.next = System.currentTimeMillis() + n.interval * 1000L; r.error = ""; previews.clear();
            }
            else if (a.op.equals("spawnpoint")) b.spawn = here(p);
            else if (a.op.equals("warppoint")) b.warp = here(p);
            else if (a.op.equals("hologram")) b.hologram = here(p);
            else if (a.op.equals("nohologram")) b.hologram = null;
            else if (a.op.equals("addreward"))
            {
                // A boss can have at most 24 rewards, and the reward is taken from the item in the
                // player's hand.
                if (b.rewards.size() >= 24) throw new IllegalArgumentException("Maximo 24 premios."); final ItemStack held = p.func_70694_bm();
                if (held == null) throw new IllegalArgumentException("Segure o item para adicionar, com a quantidade desejada."); final Reward reward = new Reward();
                // The stack is stored in its Store.item form. A stack over 12000 characters or a
                // name over 256 is refused.
                reward.stack = Store.item(held); reward.name = held.func_82833_r(); if (reward.stack.length() > 12000 || reward.name.length() > 256) throw new IllegalArgumentException("NBT ou nome do item grande demais."); b.rewards.add(reward);
            }
            else if (a.op.equals("reward"))
            {
                // The index must point to an existing reward, and the payload must carry exactly
                // one reward.
                if (a.index < 0 || a.index >= b.rewards.size() || a.boss == null || a.boss.rewards.size() != 1) throw new IllegalArgumentException("Premio invalido");
                // The stored stack and name are kept. Only chance, top and command come from the
                // client, and a leading slash is removed from the command.
                final Reward n = a.boss.rewards.get(0); final Reward old = b.rewards.get(a.index); final Reward candidate = new Reward(); candidate.stack = old.stack; candidate.name = old.name; candidate.chance = n.chance; candidate.top = n.top; candidate.command = n.command == null ? "" : n.command.trim(); if (candidate.command.startsWith("/")) candidate.command = candidate.command.substring(1);
                // Checks the change on a JSON copy of the boss first, so a failed validation
                // leaves the stored reward untouched.
                final Boss check = Store.JSON.fromJson(Store.JSON.toJson(b), Boss.class); check.rewards.set(a.index, candidate); Models.validate(check); b.rewards.set(a.index, candidate);
            }
            else if (a.op.equals("removereward"))
            {
                if (a.index < 0 || a.index >= b.rewards.size()) throw new IllegalArgumentException("Premio invalido"); b.rewards.remove(a.index);
            }
            else if (a.op.equals("delete")) { data.bosses.remove(b); data.runs.remove(b.id); previews.clear(); }
            else throw new IllegalArgumentException("Acao desconhecida.");
            // Every editing action that reaches this line is saved and confirmed.
            save(); send(p, false, "Salvo.");
        }
        catch (final Exception ex) { send(p, false, "Falha: " + (ex.getMessage() == null ? ex.getClass().getSimpleName() : ex.getMessage())); }
    }

    private static int dispatchReward(final String command) throws Exception
    {
        try
        {
            // With Bukkit present, the command runs as the console sender, and a true result
            // counts as 1, anything else as 0.
            final Class<?> bukkit = Class.forName("org.bukkit.Bukkit");
            final Object console = bukkit.getMethod("getConsoleSender").invoke(null);
            // Returns 1 or 0, and claimCommands treats anything above zero as success.
            return Boolean.TRUE.equals(bukkit.getMethod("dispatchCommand", Class.forName("org.bukkit.command.CommandSender"), String.class).invoke(null, console, command)) ? 1 : 0;
        }
        catch (final ClassNotFoundException absent) { return MinecraftServer.func_71276_C().func_71187_D().func_71556_a(MinecraftServer.func_71276_C(), command); }
    }

    /**
     * A full claim runs at most 16 commands, starting from the first one.
     */
    private static boolean claimCommands(final EntityPlayerMP p) throws Exception { return claimCommands(p, 0, 16); }
    private static boolean claimCommands(final EntityPlayerMP p, final int selected, final int limit) throws Exception
    {
        // Returns false only when there is nothing pending, which claim uses to choose between an
        // error and a silent return.
        final String id = p.func_110124_au().toString(); final List<String> commands = data.commandClaims.get(id); if (commands == null || commands.isEmpty()) return false;
        List<String> review = data.failedCommands.get(id); if (review == null) { review = new ArrayList<String>(); data.failedCommands.put(id, review); }
        // A count that is zero or negative runs nothing. For example, 20 pending commands from
        // index 0 with a limit of 16 runs 16 and leaves 4.
        final int count = Math.min(limit, commands.size() - selected);
        for (int i = 0; i < count; i++)
        {
            // Each command is taken from the same index, since the removal shifts the rest up. It
            // is moved to failedCommands and saved before it runs, so a crash while it runs cannot
            // let it run again. If the save fails, both lists are put back.
            final String raw = commands.remove(selected); final int reviewIndex = review.size(); review.add(raw); try { save(); } catch (final Exception e) { commands.add(selected, raw); review.remove(reviewIndex); throw e; }
            // {player} and {uuid} are filled in. An exception while dispatching is logged and
            // counts as result 0.
            final String cmd = raw.replace("{player}", p.func_70005_c_()).replace("{uuid}", id); int result = 0; try { result = dispatchReward(cmd); } catch (final Exception error) { error.printStackTrace(); }
            // Only a success takes the command out of review and saves again. A failed command
            // stays in failedCommands.
            if (result > 0) { review.remove(reviewIndex); save(); collected(p, "Premio por comando"); }
            else p.func_145747_a(new ChatComponentText("Um premio por comando precisa de revisao da administracao."));
        }
        return true;
    }

    private static String claimToken(final String kind, final int index, final String raw) throws Exception
    {
        // The token joins the kind, the index and the SHA-256 hex of the entry, for example "i:3:"
        // followed by 64 hex characters. A stale token fails once the list shifts or the entry
        // changes.
        final byte[] hash = MessageDigest.getInstance("SHA-256").digest(raw.getBytes(StandardCharsets.UTF_8)); final StringBuilder out = new StringBuilder(kind + ":" + index + ":");
        for (final byte value : hash) out.append(String.format(Locale.ROOT, "%02x", value & 255)); return out.toString();
    }

    private static void sendPending(final EntityPlayerMP p, final String message)
    {
        // pendingLoaded tells the client that the pending list is filled in this view.
        final View v = view(p, false, message); v.pendingLoaded = true; pending(p, v); Network.send(p, v);
    }

    private static void pending(final EntityPlayerMP p, final View v)
    {
        // bytes counts the stack characters sent in this view, across both kinds.
        final String id = p.func_110124_au().toString(); int bytes = 0;
        // Item claims are listed before command claims, and the two share a cap of 32 entries.
        for (final String kind : new String[] { "i", "c" })
        {
            final List<String> list = (kind.equals("i") ? data.claims : data.commandClaims).get(id); if (list == null) continue;
            // Each entry is built on its own, so an entry that fails is logged and skipped.
            for (int i = 0; i < list.size() && v.pending.size() < 32; i++) try
            {
                final Pending entry = new Pending(); final String raw = list.get(i); entry.token = claimToken(kind, i, raw);
                if (!kind.equals("i"))
                {
                    entry.name = "Premio por comando"; boolean found = false;
                    for (final Boss boss : data.bosses)
                    {
                        // A command entry takes its name and stack from the first configured
                        // reward with the same command text, or keeps the generic name if none
                        // matches.
                        for (final Reward reward : boss.rewards) if (raw.equals(reward.command)) { entry.name = reward.name; if (bytes + reward.stack.length() < 120000) { entry.stack = reward.stack; bytes += reward.stack.length(); } found = true; break; }
                        if (found) break;
                    }
                }
                else
                {
                    // An item entry is named by count and display name, or marked unavailable when
                    // it cannot be read back.
                    final ItemStack item = Store.item(raw); entry.name = item == null ? "Item indisponivel" : item.field_77994_a + "x " + item.func_82833_r();
                    // Stacks are sent only while the total stays under 120000 characters, and
                    // entries beyond that are listed without one.
                    if (bytes + raw.length() < 120000) { entry.stack = raw; bytes += raw.length(); }
                }
                v.pending.add(entry);
            } catch (final Exception error) { error.printStackTrace(); }
        }
    }

    private static void claimOne(final EntityPlayerMP p, final String token) throws Exception
    {
        // A token must have exactly three parts, and its kind must be i or c.
        final String[] parts = token.split(":"); if (parts.length != 3) throw new IllegalArgumentException("Selecione o premio novamente.");
        final boolean item = parts[0].equals("i"); if (!item && !parts[0].equals("c")) throw new IllegalArgumentException("Premio invalido.");
        final List<String> list = (item ? data.claims : data.commandClaims).get(p.func_110124_au().toString()); final int index = Integer.parseInt(parts[1]);
        // Recomputes the token from the current list, so a selection made before the list changed
        // is refused.
        if (list == null || index < 0 || index >= list.size() || !claimToken(parts[0], index, list.get(index)).equals(token)) throw new IllegalArgumentException("Lista atualizada. Selecione novamente.");
        // A command entry is handled by claimCommands with a limit of 1, with the same review step
        // as a full claim.
        if (!item) { claimCommands(p, index, 1); return; }
        final String raw = list.get(index); final ItemStack stack = Store.item(raw); if (stack == null || stack.field_77994_a <= 0) throw new IllegalArgumentException("Item indisponivel.");
        // Only empty main-inventory slots count. Stacks already held are not merged into.
        int empty = 0; for (final ItemStack slot : p.field_71071_by.field_70462_a) if (slot == null) empty++;
        // Needed slots are the count divided by the max stack size, rounded up. For example, 100
        // items with a max of 64 gives (100+63)/64 = 2.
        if ((stack.field_77994_a + stack.func_77976_d() - 1) / stack.func_77976_d() > empty) throw new IllegalArgumentException("Libere espaco no inventario.");
        // The entry is removed and saved before the item is given, and put back if the save fails.
        list.remove(index); try { save(); } catch (final Exception e) { list.add(index, raw); throw e; }
        final String label = stack.field_77994_a + "x " + stack.func_82833_r();
        // Splits the stack into pieces no bigger than the max stack size and gives each one, until
        // the count reaches zero.
        while (stack.field_77994_a > 0)
            p.field_71071_by.func_70441_a(stack.func_77979_a(Math.min(stack.field_77994_a, stack.func_77976_d())));
        // The inventory, the container and world 0's tracker are updated after all pieces are
        // given.
        p.field_71071_by.func_70296_d(); p.field_71069_bz.func_75142_b(); MinecraftServer.func_71276_C().func_71218_a(0).func_72860_G().func_75756_e().func_75753_a(p);
        collected(p, label);
    }
    private static void claim(final EntityPlayerMP p) throws Exception
    {
        // Commands are dispatched first. They don't need inventory space.
        final boolean dispatched = claimCommands(p);
        // An empty item list is an error only when no commands were pending either.
        final List<String> list = data.claims.get(p.func_110124_au().toString()); if (list == null || list.isEmpty()) { if (dispatched) return; throw new IllegalArgumentException("Nenhuma recompensa pendente."); }
        // Free slots are counted once, and each accepted stack uses up its share.
        int empty = 0; for (final ItemStack slot : p.field_71071_by.field_70462_a) if (slot == null) empty++;
        final List<String> raw = new ArrayList<String>(); final List<ItemStack> batch = new ArrayList<ItemStack>();
        for (final String value : list)
        {
            // At most 32 item claims are collected per request.
            if (batch.size() >= 32) break;
            // One unreadable entry fails the whole collection, before anything is removed.
            final ItemStack s = Store.item(value); if (s == null || s.field_77994_a <= 0) throw new IllegalArgumentException("Item de recompensa indisponivel.");
            final int required = (s.field_77994_a + s.func_77976_d() - 1) / s.func_77976_d();
            // Stops at the first claim that doesn't fit, so claims are always handed out in list
            // order.
            if (required > empty) break; empty -= required; raw.add(value); batch.add(s);
        }
        if (batch.isEmpty()) throw new IllegalArgumentException("Libere espacos vazios no inventario para coletar.");
        // The collected prefix is removed and saved before any item is given. If the save fails,
        // it is put back in its old order.
        list.subList(0, batch.size()).clear(); try { save(); } catch (final Exception e) { list.addAll(0, raw); throw e; }
        // Each stack is given in pieces no bigger than its max stack size, and each gets its own
        // notice.
        for (final ItemStack s : batch)
        {
            final String label = s.field_77994_a + "x " + s.func_82833_r();
            while (s.field_77994_a > 0)
                p.field_71071_by.func_70441_a(s.func_77979_a(Math.min(s.field_77994_a, s.func_77976_d())));
            collected(p, label);
        }
        // The inventory and container updates run once, after all stacks are given.
        p.field_71071_by.func_70296_d(); p.field_71069_bz.func_75142_b(); MinecraftServer.func_71276_C().func_71218_a(0).func_72860_G().func_75756_e().func_75753_a(p);
    }
    private static void teleport(final EntityPlayerMP p, final Boss b) throws Exception
    {
        // Disabled bosses cannot be teleported to.
        final long now = System.currentTimeMillis(); if (!b.enabled) throw new IllegalArgumentException("Boss desativado.");
        // Players must wait 10 seconds after their last successful teleport.
        if (warps.containsKey(p.func_110124_au()) && now - warps.get(p.func_110124_au()) < 10000L) throw new IllegalArgumentException("Aguarde 10 segundos entre teleportes.");
        // Players must also wait 10 seconds after giving or taking damage.
        if (combat.containsKey(p.func_110124_au()) && now - combat.get(p.func_110124_au()) < 10000L) throw new IllegalArgumentException("Aguarde sair de combate (10s).");
        final Point point = b.warp; if (point == null) throw new IllegalArgumentException("Teleporte ainda nao configurado.");
        // Loads the destination world, then calls func_72938_d at the warp's truncated coordinates
        // before the checks.
        final WorldServer w = world(point); w.func_72938_d((int) point.x, (int) point.z);
        // Builds a box 0.6 wide and 1.8 tall at the warp point, for the checks below.
        final AxisAlignedBB box = AxisAlignedBB.func_72330_a(point.x - .3D, point.y, point.z - .3D, point.x + .3D, point.y + 1.8D, point.z + .3D);
        // The destination fails if the box meets any collision box, if func_72953_d is true for
        // it, or if the block below the point fails func_76230_c.
        if (!w.func_72945_a(p, box).isEmpty() || w.func_72953_d(box) || !w.func_147439_a((int) Math.floor(point.x), (int) Math.floor(point.y) - 1, (int) Math.floor(point.z)).func_149688_o().func_76230_c()) throw new IllegalArgumentException("Destino inseguro. Admin: ajuste o local de teleporte.");
        // When the dimensions differ, the transfer uses DirectTeleporter, which places the player
        // at the warp point.
        p.func_70078_a(null); if (p.field_71093_bK != point.dimension) MinecraftServer.func_71276_C().func_71203_ab().transferPlayerToDimension(p, point.dimension, new DirectTeleporter(w, point));
        // The warp timestamp is stored only after every check and the move have succeeded, so a
        // refused teleport does not start the cooldown.
        p.field_71135_a.func_147364_a(point.x, point.y, point.z, point.yaw, point.pitch); p.field_70143_R = 0F; p.field_70179_y = 0D; p.field_70181_x = 0D; p.field_70159_w = 0D; warps.put(p.func_110124_au(), now);
    }

    /**
     * Overrides each Teleporter hook it declares with fixed behaviour. Placement puts the entity
     * at the stored point, the other hooks report success or do nothing, and the coordinates
     * passed in are ignored.
     */
    private static final class DirectTeleporter extends Teleporter
    {
        private final Point p;
        DirectTeleporter(final WorldServer w, final Point p) { super(w); this.p = p; }
        /**
         * Uses the stored point's position and facing.
         */
        public void func_77185_a(final Entity e, final double x, final double y, final double z, final float yaw) { e.func_70012_b(p.x, p.y, p.z, p.yaw, p.pitch); }
        /**
         * Always places the entity and reports success.
         */
        public boolean func_77184_b(final Entity e, final double x, final double y, final double z, final float yaw) { func_77185_a(e, x, y, z, yaw); return true; }
        public boolean func_85188_a(final Entity e) { return true; }
        public void func_85189_a(final long time) { }
    }
}
