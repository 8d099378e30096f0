/*
 * Runs a per-player horror encounter schedule for CRY_0 from Forge events, keeping all progress in
 * one compound tag on the player's persistent data. The player tick handler runs once a second.
 * While the player qualifies, it advances an age counter in ticks, plays down queued sounds and a
 * fake-time illusion, and fires an encounter once age reaches the stored next time. fire records
 * recent events, schedules the next one and copies that bookkeeping onto the other players in the
 * shared audience. Block, interaction, clone, death, dimension and logout handlers stamp activity
 * times or call clean, which undoes effects and resets transient counters, and cry0 commands give
 * consent, status and operator control.
 */
package dev.evnodex;

import com.mojang.brigadier.arguments.StringArgumentType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetTimePacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.TorchBlock;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public final class Director {
    /**
     * Creates the PlayerPersisted and cry_0 compounds on first use, so callers never get a missing
     * tag. Writes go straight into the player's persistent data, so every method here shares this
     * one compound.
     */
    public static CompoundTag state(Player p) {
        CompoundTag root = p.getPersistentData();
        if (!root.m_128441_("PlayerPersisted")) root.m_128365_("PlayerPersisted", new CompoundTag());
        CompoundTag persisted = root.m_128469_("PlayerPersisted");
        if (!persisted.m_128441_("cry_0")) persisted.m_128365_("cry_0", new CompoundTag());
        return persisted.m_128469_("cry_0");
    }

    /**
     * The phase command names the phases watch 0, fright 1, hunt 2 and wave 3, and a stored
     * forcedPhase wins over age. Otherwise ages from 2400 to 4799 ticks return 3 before the minute
     * thresholds are checked, whatever the CryRules values are: age 3000 gives 3. Ages are in
     * ticks, 1200 per minute.
     */
    public static int phase(CompoundTag s) {
        if (s.m_128441_("forcedPhase")) return s.m_128451_("forcedPhase");
        int a = s.m_128451_("age");
        if (a >= 2400 && a < 4800) return 3;
        if (a >= CryRules.HUNT_MINUTES * 1200) return 2; // охота
        return a >= CryRules.WATCH_MINUTES * 1200 ? 1 : 0;
    }

    /**
     * Automatic encounters need a living player who is neither in creative mode nor a spectator,
     * is in the overworld, and whose state is neither resolved nor paused.
     */
    private static boolean active(ServerPlayer p) {
        CompoundTag s = state(p);
        return !p.m_7500_()
                && !p.m_5833_()
                && p.m_6084_()
                && p.m_9236_().m_46472_() == Level.f_46428_
                && !s.m_128471_("resolved")
                && !s.m_128471_("paused");
    }

    /**
     * Manual mode lasts while the stored game-time deadline is ahead of the world clock.
     * fireManual sets it, fire resets it to the real duration, and clean removes it.
     */
    public static boolean manual(Player p) {
        return p.m_6084_() && !p.m_5833_()
                && state(p).m_128454_("manualUntil") > p.m_9236_().m_46467_();
    }

    /**
     * Runs one chosen encounter outside the schedule. It replaces the current shared scenario and
     * clears leftovers, and only then sets manualUntil, because clean removes that key. With
     * maxSeconds 15 the deadline is game time plus 320. It returns false for dead players and
     * spectators, and the event command reports that as a failure.
     */
    public static boolean fireManual(ServerPlayer p, Encounter event) {
        if (!p.m_6084_() || p.m_5833_()) return false;
        SharedEvents.replaceCurrent(p);
        clean(p);
        CompoundTag s = state(p);
        // With wasActive false, the tick does not call clean again when manual mode ends while the
        // player is not active.
        s.m_128379_("wasActive", false);
        s.m_128356_("manualUntil", p.m_9236_().m_46467_() + event.maxSeconds * 20L + 20);
        fire(p, event);
        return true;
    }

    @SubscribeEvent
    public void tick(TickEvent.PlayerTickEvent e) {
        // Only the end phase on the server is handled, and only on every 20th tick, so the body
        // runs once a second and each pass stands for 20 ticks.
        if (e.phase != TickEvent.Phase.END || !(e.player instanceof ServerPlayer p) || p.f_19797_ % 20 != 0) return;
        Effects.restore(p, false);
        RealityWarp.tick(p);
        FalseJoin.tick(p);
        Dialogue.tick(p);
        Haunting.tick(p);
        CompoundTag s = state(p);
        // Leaving both modes cleans up once, on the first second after the player was active.
        // After that the handler stays idle and does not touch age.
        if (!active(p) && !manual(p)) {
            if (s.m_128471_("wasActive")) clean(p);
            s.m_128379_("wasActive", false);
            return;
        }
        s.m_128379_("wasActive", active(p));
        // Age advances only in automatic mode, so manual mode freezes the schedule. The first
        // active second gives age 20, which triggers the arrival message.
        int age = s.m_128451_("age") + (active(p) ? 20 : 0);
        s.m_128405_("age", age);
        if (age == 20) p.m_213846_(Component.m_237113_("[CRY_0] В записи появился наблюдатель."));
        int step = s.m_128451_("steps");
        // steps counts the seconds left of this sound. Each second plays it with a 70% chance at a
        // slightly varied pitch.
        if (step > 0) {
            if (p.m_217043_().m_188501_() < 0.7F)
                Effects.sound(p, SoundEvents.f_144112_,
                        0.6F, 0.65F + p.m_217043_().m_188501_() * 0.2F);
            s.m_128405_("steps", step - 1);
        }
        // knocks plays one fixed-pitch sound for each remaining second.
        int knocks = s.m_128451_("knocks");
        if (knocks > 0) {
            Effects.sound(p, SoundEvents.f_12599_, 0.7F, 0.7F);
            s.m_128405_("knocks", knocks - 1);
        }
        // While timeIllusion counts down, the client gets the stored fakeTime each second with the
        // daylight flag false, so its sky stays frozen. The send that brings the count to zero
        // restores the real day time and the world's daylight rule.
        if (s.m_128451_("timeIllusion") > 0) {
            int remaining = s.m_128451_("timeIllusion") - 1;
            s.m_128405_("timeIllusion", remaining);
            SharedEvents.packet(p, new ClientboundSetTimePacket(
                    p.m_9236_().m_46467_(), remaining == 0 ? p.m_9236_().m_46468_() : s.m_128454_("fakeTime"),
                    remaining == 0 && p.m_9236_().m_46469_().m_46207_(GameRules.f_46140_)));
        }
        // Scheduling below runs only in automatic mode, so a manual encounter finishes before the
        // schedule resumes.
        if (manual(p) || !active(p)) return;
        int chapter = s.m_128451_("chapter");
        // At most one chapter unlocks per second, once age reaches that chapter's unlock tick.
        if (chapter < Story.CHAPTERS && age >= Story.unlockTick(chapter)) Story.giveChapter(p);
        // With no stored next time, the first encounter waits until age 900, which is 45 active
        // seconds.
        int next = s.m_128441_("next") ? s.m_128451_("next") : 900;
        if (age < next) return;
        // Builds the candidate pool. WAVE enters only in phase 3, where every other event must be
        // phase 0; elsewhere any event up to the current phase qualifies. ARCHIVE and BED_DENIED
        // never enter. The last event, anything in the recent list and anything from the last
        // family are skipped.
        ArrayList<Encounter> pool = new ArrayList<>();
        int phase = phase(s);
        for (Encounter event : Encounter.values()) {
            if (event == Encounter.WAVE && phase != 3) continue;
            if (phase == 3 && event.phase != 0 && event != Encounter.WAVE) continue;
            if (event.phase > phase || event == Encounter.ARCHIVE) continue;
            if (event.key().equals(s.m_128461_("lastEvent")) || !freshEvent(event, s)) continue;
            if (event == Encounter.BED_DENIED) continue; // only fired from bed interaction
            if (event == Encounter.DOOR_KNOCK && !recent(s, "door")) continue;
            // A torch failure needs a torch placed within the last active minute or a light level
            // of at least 7 at the player's block.
            if (event == Encounter.TORCH_FAIL
                    && !recent(s, "torch")
                    && p.m_9236_().m_46803_(p.m_20183_()) < 7)
                continue;
            if ((event == Encounter.TOOL_JAM || event == Encounter.FALSE_ORE) && !recent(s, "mine")) continue;
            // Sky events need the player's block to see the sky.
            if ((event == Encounter.RED_SKY || event == Encounter.TIME_SKIP)
                    && !p.m_9236_().m_45527_(p.m_20183_())) continue;
            // Hunts and sieges stay at least 1800 ticks (90 active seconds) apart.
            if ((event == Encounter.HUNT || event == Encounter.SHADOW_SIEGE)
                    && age - s.m_128451_("lastHunt") < 1800) continue;
            pool.add(event);
        }
        // Entering phase 3 fires WAVE once. If the shared system is unavailable, nothing fires and
        // next stays the same, so the check repeats each second. Phase 2 with no hunt yet forces
        // HUNT, bypassing the pool and its cooldown. Otherwise one event is picked uniformly at
        // random, and an empty pool retries the next second.
        if (phase == 3 && !s.m_128471_("waveSeen")) {
            if (SharedEvents.available(p)) {
                fire(p, Encounter.WAVE);
                s.m_128379_("waveSeen", true);
            }
        } else if (phase == 2 && s.m_128451_("lastHunt") == 0) {
            fire(p, Encounter.HUNT);
        } else if (!pool.isEmpty()) {
            fire(p, pool.get(p.m_217043_().m_188503_(pool.size())));
        }
    }

    /**
     * An event is fresh when its key is not among the last four keys in the comma-joined list and
     * its family differs from the previous event's.
     */
    static boolean freshEvent(Encounter event, CompoundTag s) {
        return !Arrays.asList(s.m_128461_("recentEvents").split(",")).contains(event.key())
                && !event.family().equals(s.m_128461_("lastFamily"));
    }

    /**
     * True when the activity stamp exists and is under 1200 ticks old. Age grows only while the
     * player is active, so that means within one active minute.
     */
    private static boolean recent(CompoundTag s, String key) {
        return s.m_128441_(key) && s.m_128451_("age") - s.m_128451_(key) < 1200;
    }

    /**
     * Returns early, leaving next unchanged, when the shared system is unavailable. Otherwise it
     * plays the event, takes back its duration in ticks, and updates history and timing.
     */
    public static void fire(ServerPlayer p, Encounter event) {
        if (!SharedEvents.available(p)) return;
        CompoundTag s = state(p);
        int duration = Effects.play(p, event);
        // A manual deadline becomes the real duration plus one second, replacing the
        // maximum-length estimate from fireManual.
        if (manual(p)) s.m_128356_("manualUntil", p.m_9236_().m_46467_() + duration + 20L);
        s.m_128359_("lastEvent", event.key());
        // The key moves to the end of the list and only the last four are kept: "A,B,C,D" then B
        // gives "A,C,D,B", then E gives "C,D,B,E". Empty entries are dropped so an unset list
        // leaves no blank slot.
        ArrayList<String> recent = new ArrayList<>(Arrays.asList(s.m_128461_("recentEvents").split(",")));
        recent.removeIf(String::isEmpty);
        recent.remove(event.key());
        recent.add(event.key());
        while (recent.size() > 4) recent.remove(0);
        s.m_128359_("recentEvents", String.join(",", recent));
        s.m_128359_("lastFamily", event.family());
        // Picks a random delay of MIN_DELAY to MAX_DELAY seconds inclusive and converts it to
        // ticks. The delay is then raised to at least the duration plus 400 ticks, so a 300-tick
        // event waits at least 700.
        int delay = (CryRules.MIN_DELAY + p.m_217043_().m_188503_(CryRules.MAX_DELAY - CryRules.MIN_DELAY + 1)) * 20;
        // busyUntil holds off the bed encounter until this event has played out.
        s.m_128405_("busyUntil", s.m_128451_("age") + duration);
        delay = Math.max(delay, duration + 400);
        if (event == Encounter.HUNT || event == Encounter.SHADOW_SIEGE) {
            // Stored as at least 1, so 0 keeps meaning no hunt yet, which the forced first hunt in
            // tick relies on. Hunts also wait at least 1200 ticks.
            s.m_128405_("lastHunt", Math.max(1, s.m_128451_("age")));
            delay = Math.max(delay, 1200);
        }
        s.m_128405_("next", s.m_128451_("age") + delay);
        SharedEvents.begin(p, delay);
        // Each other player in the audience gets the same timing and history, measured against
        // that player's own age, so nobody starts a separate event right away.
        for (ServerPlayer viewer : SharedEvents.audience(p)) {
            if (viewer == p) continue;
            CompoundTag other = state(viewer);
            other.m_128405_("busyUntil", other.m_128451_("age") + duration);
            other.m_128405_("next", other.m_128451_("age") + delay);
            other.m_128359_("lastEvent", event.key());
            other.m_128359_("lastFamily", event.family());
            other.m_128359_("recentEvents", s.m_128461_("recentEvents"));
        }
    }

    @SubscribeEvent
    public void mine(BlockEvent.BreakEvent e) {
        // Stamps the age of the last block break while active; TOOL_JAM and FALSE_ORE need it
        // within an active minute.
        if (e.getPlayer() instanceof ServerPlayer p && active(p))
            state(p).m_128405_("mine", state(p).m_128451_("age"));
    }

    @SubscribeEvent
    public void jump(LivingEvent.LivingJumpEvent e) {
        // Jumps are forwarded whether or not the player is active.
        if (e.getEntity() instanceof ServerPlayer p) RealityWarp.jump(p);
    }

    @SubscribeEvent
    public void place(BlockEvent.EntityPlaceEvent e) {
        // Only torch placements made while active are stamped.
        if (e.getEntity() instanceof ServerPlayer p && active(p) && e.getPlacedBlock().m_60734_() instanceof TorchBlock)
            state(p).m_128405_("torch", state(p).m_128451_("age"));
    }

    @SubscribeEvent
    public void use(PlayerInteractEvent.RightClickBlock e) {
        if (!(e.getEntity() instanceof ServerPlayer p)) return;
        // The story ritual check comes first and works even when the player is inactive; a match
        // consumes the click as a success.
        if (Story.ritual(p, e.getPos(), e.getItemStack())) {
            e.setCanceled(true);
            e.setCancellationResult(InteractionResult.SUCCESS);
            return;
        }
        if (!active(p)) return;
        CompoundTag s = state(p);
        Block block = p.m_9236_().m_8055_(e.getPos()).m_60734_();
        if (block instanceof DoorBlock) s.m_128405_("door", s.m_128451_("age"));
        // At night from phase 1 on, a bed always refuses the player. BED_DENIED fires at most once
        // per 400 ticks and never while another event is busy. The bed stamp is set even when fire
        // returned early.
        if (block instanceof BedBlock && p.m_9236_().m_46462_() && phase(s) >= 1) {
            if (s.m_128451_("age") >= s.m_128451_("busyUntil")
                    && (!s.m_128441_("bed") || s.m_128451_("age") - s.m_128451_("bed") >= 400)) {
                fire(p, Encounter.BED_DENIED);
                s.m_128405_("bed", s.m_128451_("age"));
            }
            e.setCanceled(true);
            e.setCancellationResult(InteractionResult.FAIL);
        }
    }

    @SubscribeEvent
    public void clone(PlayerEvent.Clone e) {
        // On a player clone, copies the old body's state to the new one and clears the transient
        // counters so effects in progress don't carry over. The next encounter is pushed 1800
        // ticks ahead.
        if (e.getOriginal().getPersistentData().m_128441_("PlayerPersisted"))
            e.getEntity().getPersistentData().m_128365_("PlayerPersisted",
                    e.getOriginal().getPersistentData().m_128469_("PlayerPersisted").m_6426_());
        CompoundTag s = state(e.getEntity());
        s.m_128405_("next", s.m_128451_("age") + 1800);
        s.m_128405_("timeIllusion", 0);
        s.m_128405_("steps", 0);
        s.m_128405_("knocks", 0);
        s.m_128405_("busyUntil", 0);
        s.m_128473_("pendingLine");
    }

    @SubscribeEvent
    public void logout(PlayerEvent.PlayerLoggedOutEvent e) {
        if (e.getEntity() instanceof ServerPlayer p) {
            // Cleans up and lets FalseJoin drop its record for this player.
            clean(p);
            FalseJoin.disconnect(p);
        }
    }

    @SubscribeEvent
    public void death(LivingDeathEvent e) {
        if (e.getEntity() instanceof ServerPlayer p) clean(p);
    }

    @SubscribeEvent
    public void changedDimension(PlayerEvent.PlayerChangedDimensionEvent e) {
        if (e.getEntity() instanceof ServerPlayer p) {
            clean(p);
            // Already clean: the next second's leaving-active check must not stop the resent visual.
            state(p).m_128379_("wasActive", false);
            // Runs after clean, so what it sends is not cleared straight away.
            SharedEvents.sync(p);
        }
    }

    @SubscribeEvent
    public void login(PlayerEvent.PlayerLoggedInEvent e) {
        if (e.getEntity() instanceof ServerPlayer p) {
            // Login only syncs shared state; the schedule resumes from the stored age through
            // tick.
            SharedEvents.sync(p);
        }
    }

    @SubscribeEvent
    public void serverStopped(ServerStoppedEvent e) {
        // Clears the static per-server memory in these helpers, so none of it carries into another
        // server started in the same process.
        Effects.clearMemory();
        FalseJoin.clear();
        Haunting.clear();
        Chaos.clear();
        SharedEvents.clear();
        RealityWarp.clear();
    }

    /**
     * Undoes what an encounter can leave behind and zeroes the counters. It leaves age, next,
     * phase and history alone, so the schedule continues. Removing manualUntil ends manual mode,
     * and the final packet sends the real time and daylight rule to cancel any time illusion.
     */
    public static void clean(ServerPlayer p) {
        SharedEvents.stopOwned(p);
        Effects.removeEntities(p);
        Effects.restore(p, true);
        CryNetwork.send(p, 0, 0);
        FalseJoin.leave(p, false);
        Dialogue.cancel(p);
        Haunting.cancel(p);
        CompoundTag s = state(p);
        s.m_128405_("steps", 0);
        s.m_128405_("knocks", 0);
        s.m_128405_("timeIllusion", 0);
        s.m_128473_("manualUntil");
        s.m_128405_("busyUntil", 0);
        p.f_8906_.m_9829_(new ClientboundSetTimePacket(p.m_9236_().m_46467_(), p.m_9236_().m_46468_(),
                p.m_9236_().m_46469_().m_46207_(GameRules.f_46140_)));
    }

    @SubscribeEvent
    public void commands(RegisterCommandsEvent e) {
        // Every subcommand acts on the player who runs it, so it fails from a source that is not a
        // player. ai-consent, ai-revoke, talk, status and journal are open to all; the rest need
        // permission level 2.
        e.getDispatcher().register(Commands.m_82127_("cry0")
                .then(Commands.m_82127_("ai-consent").executes(c -> {
                    state(c.getSource().m_81375_()).m_128379_("aiConsent", true);
                    c.getSource().m_288197_(() -> Component.m_237113_(
                            "Ты разрешил отправлять свои вопросы облачному провайдеру ИИ. Согласие можно отозвать."), false);
                    return 1;
                }))
                .then(Commands.m_82127_("ai-revoke").executes(c -> {
                    // Revoking only clears the flag and sends no confirmation.
                    state(c.getSource().m_81375_()).m_128379_("aiConsent", false);
                    return 1;
                }))
                .then(Commands.m_82127_("talk").then(Commands.m_82129_("speaker", StringArgumentType.word())
                        .suggests((c, b) -> SharedSuggestionProvider.m_82967_(new String[]{"CRY_0"}, b))
                        .then(Commands.m_82129_("text", StringArgumentType.greedyString()).executes(c -> {
                    // Passes the speaker word and the rest of the line to AIChat unchanged. Only
                    // CRY_0 is suggested, but any word is accepted.
                    AIChat.answer(c.getSource().m_81375_(),
                            StringArgumentType.getString(c, "speaker"),
                            StringArgumentType.getString(c, "text"));
                    return 1;
                }))))
                .then(Commands.m_82127_("title").requires(s -> s.m_6761_(2))
                        .then(Commands.m_82129_("text", StringArgumentType.greedyString()).executes(c -> {
                    HorrorText.screen(c.getSource().m_81375_(), StringArgumentType.getString(c, "text"));
                    return 1;
                })))
                .then(Commands.m_82127_("glitch").requires(s -> s.m_6761_(2)).executes(c -> {
                    HorrorText.chat(c.getSource().m_81375_(), 32);
                    return 1;
                }))
                .then(Commands.m_82127_("double").requires(s -> s.m_6761_(2)).executes(c -> {
                    ServerPlayer p = c.getSource().m_81375_();
                    // Without a target the double copies the player who runs the command; the
                    // survivor variant takes its flag from EvnoDex.SURVIVOR.
                    return DoubleEntity.spawn(p, p, false, -1) ? 1 : 0;
                }).then(Commands.m_82129_("player", EntityArgument.m_91466_())
                        .executes(c -> DoubleEntity.spawn(c.getSource().m_81375_(), EntityArgument.m_91474_(c, "player"), false, -1) ? 1 : 0)
                        .then(Commands.m_82127_("survivor")
                                .executes(c -> DoubleEntity.spawn(c.getSource().m_81375_(), EntityArgument.m_91474_(c, "player"), EvnoDex.SURVIVOR.get(), -1) ? 1 : 0))
                        .then(Commands.m_82127_("impostor")
                                .executes(c -> DoubleEntity.spawn(c.getSource().m_81375_(), EntityArgument.m_91474_(c, "player"), true, -1) ? 1 : 0))))
                .then(Commands.m_82127_("chaos").requires(s -> s.m_6761_(2)).executes(c -> {
                    ServerPlayer p = c.getSource().m_81375_();
                    return fireManual(p, Encounter.CHUNK_SCAR) ? 1 : 0;
                }))
                .then(Commands.m_82127_("summon").requires(s -> s.m_6761_(2)).executes(c -> {
                    ServerPlayer p = c.getSource().m_81375_();
                    Effects.spawn(p, 2, -1);
                    return 1;
                }))
                .then(Commands.m_82127_("status").executes(c -> {
                    ServerPlayer p = c.getSource().m_81375_();
                    CompoundTag s = state(p);
                    String[] modes = {"Слежка", "Припугивание", "Охота", "Приветствие"};
                    // The phase is clamped to 0..3 before indexing modes, so an out-of-range
                    // forcedPhase cannot throw. Age is shown in whole active minutes.
                    c.getSource().m_288197_(() -> Component.m_237113_("CRY_0 • "
                            + modes[Math.max(0, Math.min(3, phase(s)))]
                            + " • записи " + s.m_128451_("chapter") + "/5 • " + s.m_128451_("age") / 1200 + " мин."
                            + (s.m_128471_("resolved") ? " • архив закрыт" : s.m_128471_("paused") ? " • пауза" : "")
                            + " • разрушения активны"), false);
                    return 1;
                }))
                .then(Commands.m_82127_("journal").executes(c -> {
                    Story.journal(c.getSource().m_81375_());
                    return 1;
                }))
                .then(Commands.m_82127_("stop").requires(s -> s.m_6761_(2)).executes(c -> {
                    ServerPlayer p = c.getSource().m_81375_();
                    // Pausing makes active false, which stops the schedule until start; clean
                    // undoes the current effects.
                    state(p).m_128379_("paused", true);
                    clean(p);
                    c.getSource().m_288197_(() -> Component.m_237113_("CRY_0: события для тебя остановлены."), false);
                    return 1;
                })).then(Commands.m_82127_("start").requires(s -> s.m_6761_(2)).executes(c -> {
                    ServerPlayer p = c.getSource().m_81375_();
                    CompoundTag s = state(p);
                    s.m_128379_("paused", false);
                    s.m_128379_("resolved", false);
                    // Start clears both paused and resolved and schedules the next encounter 400
                    // ticks, or 20 active seconds, ahead.
                    s.m_128405_("next", s.m_128451_("age") + 400);
                    c.getSource().m_288197_(() -> Component.m_237113_("CRY_0: наблюдение возобновлено."), false);
                    return 1;
                })).then(Commands.m_82127_("demo").requires(s -> s.m_6761_(2)).executes(c -> {
                    ServerPlayer p = c.getSource().m_81375_();
                    CompoundTag s = state(p);
                    s.m_128379_("paused", false);
                    s.m_128379_("resolved", false);
                    // forcedPhase stays at 1 after the demo until the phase command sets auto.
                    s.m_128405_("forcedPhase", 1);
                    fireManual(p, Encounter.SILHOUETTE);
                    CryNetwork.send(p, 2, 240);
                    c.getSource().m_288197_(() -> Component.m_237113_("Демо: силуэт и искажение цвета."), false);
                    return 1;
                })).then(Commands.m_82127_("event").requires(s -> s.m_6761_(2))
                        .then(Commands.m_82129_("id", StringArgumentType.word())
                                .suggests((c, b) -> SharedSuggestionProvider.m_82981_(
                                        Arrays.stream(Encounter.values()).map(Encounter::key), b))
                                .executes(c -> {
                                    String id = StringArgumentType.getString(c, "id");
                                    try {
                                        // The id is matched against enum constant names after
                                        // upper-casing, so an unknown name throws
                                        // IllegalArgumentException, which is reported below.
                                        if (!fireManual(c.getSource().m_81375_(),
                                                Encounter.valueOf(id.toUpperCase(Locale.ROOT)))) {
                                            c.getSource().m_81352_(Component.m_237113_(
                                                    "Событие недоступно мёртвому игроку или наблюдателю."));
                                            return 0;
                                        }
                                        c.getSource().m_288197_(() -> Component.m_237113_(
                                                "Событие запущено: " + id + ". Предыдущий сценарий заменён."), false);
                                        return 1;
                                    } catch (IllegalArgumentException ex) {
                                        c.getSource().m_81352_(Component.m_237113_("Нет события: " + id));
                                        return 0;
                                    }
                                })))
                .then(Commands.m_82127_("phase").requires(s -> s.m_6761_(2))
                        .then(Commands.m_82129_("mode", StringArgumentType.word())
                                .suggests((c, b) -> SharedSuggestionProvider.m_82967_(
                                        new String[]{"watch", "fright", "hunt", "wave", "auto"}, b))
                                .executes(c -> {
                                    ServerPlayer p = c.getSource().m_81375_();
                                    CompoundTag s = state(p);
                                    String mode = StringArgumentType.getString(c, "mode");
                                    // -2 marks an unknown mode. -1 is auto, which removes
                                    // forcedPhase so the phase follows age again.
                                    int value = switch (mode) {
                                        case "watch" -> 0;
                                        case "fright" -> 1;
                                        case "hunt" -> 2;
                                        case "wave" -> 3;
                                        case "auto" -> -1;
                                        default -> -2;
                                    };
                                    if (value == -2) {
                                        c.getSource().m_81352_(Component.m_237113_(
                                                "Режимы: watch, fright, hunt, wave, auto"));
                                        return 0;
                                    }
                                    // clean runs before the phase changes, and the next encounter
                                    // follows 200 ticks later in active age.
                                    clean(p);
                                    if (value == -1) s.m_128473_("forcedPhase");
                                    else s.m_128405_("forcedPhase", value);
                                    s.m_128405_("next", s.m_128451_("age") + 200);
                                    c.getSource().m_288197_(() -> Component.m_237113_("CRY_0: режим " + mode), false);
                                    return 1;
                                }))));
    }
}
