/*
 * Game tests for the horror systems, run against a real server level. They cover the director's
 * phases, cooldowns and manual commands, block folding and changes, events shared between players,
 * the CRY and double entities, the fake tab-list presence, dialogue pacing and the story ritual.
 * Most tests create fake players, place them at positions converted from structure-relative to
 * absolute, and add them to the level. They then call the static helpers directly and check the
 * per-player tag that Director.state returns. Director, SharedEvents and FalseJoin state lives
 * outside the level, so tests that touch it clear it in finally blocks or delayed callbacks.
 */
package dev.evnodex;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import io.netty.buffer.Unpooled;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.BlockPos;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundPlayerInfoUpdatePacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.util.FakePlayer;
import net.minecraftforge.gametest.GameTestHolder;
import net.minecraftforge.gametest.PrefixGameTestTemplate;

/** Structure-based game tests. */
@GameTestHolder(EvnoDex.ID)
@PrefixGameTestTemplate(false)
public final class CryGameTests
{
    /**
     * Checks the greeting phase in two ways. First it is a pure function of the state tag's age.
     * Then a CRY bound in mode 3 is ticked live, and its mode must survive a save and load
     * round-trip.
     */
    @GameTest(m_177046_ = "cry_empty", m_177043_ = "greeting")
    public static void greetingPhase(GameTestHelper h)
    {
        CompoundTag state = new CompoundTag();
        // At twenty ticks a second, an age of 3000 is two and a half minutes, inside the window
        // the message names. At 5000 the age is four minutes ten seconds, so the phase must drop
        // back to 0.
        state.m_128405_("age", 3000);
        h.m_246336_(Director.phase(state) == 3, "Greeting phase must occur between minutes two and four");
        state.m_128405_("age", 5000);
        h.m_246336_(Director.phase(state) == 0, "Watching must resume after greeting");

        ServerLevel level = h.m_177100_();
        FakePlayer player = new FakePlayer(level, new GameProfile(UUID.randomUUID(), "WaveTarget"));
        Vec3 spawn = h.m_177227_(new Vec3(4.0D, 2.0D, 4.0D));
        player.m_6034_(spawn.f_82479_, spawn.f_82480_, spawn.f_82481_);
        level.m_8834_(player);

        CryEntity cry = EvnoDex.CRY.get().m_20615_(level);
        cry.m_6034_(spawn.f_82479_ + 2.0D, spawn.f_82480_, spawn.f_82481_);
        // Mode 3 is the mode the greeting checks below expect to read back from mode().
        cry.bind(player.m_20148_(), 3, 600);
        try
        {
            // The CRY is armed first so the single tick below has an item to take away; the check
            // wants an empty main hand afterwards.
            cry.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42383_));
            cry.m_8119_();
            h.m_246336_(cry.mode() == 3 && cry.m_5448_() == null && cry.m_21205_().m_41619_(),
                "Greeting must face player without attacking or weapon");
            // The entity is written to a fresh tag and read into a new instance, so the mode
            // checked next can only come from saved data, not from bind.
            CompoundTag saved = new CompoundTag();
            cry.m_7380_(saved);
            CryEntity loaded = EvnoDex.CRY.get().m_20615_(level);
            loaded.m_7378_(saved);
            h.m_246336_(loaded.mode() == 3, "Greeting mode must survive save and reload");
            h.m_177412_();
        }
        finally
        {
            // Both entities are discarded whether or not a check throws, so a failure leaves
            // nothing behind in the shared test level.
            cry.m_146870_();
            player.m_146870_();
        }
    }

    /**
     * Runs every encounter through the real command dispatcher while the story is paused and
     * resolved and another player holds the shared cooldown. This shows that manual commands
     * bypass those gates and leave both flags untouched.
     */
    @GameTest(m_177046_ = "cry_empty", m_177043_ = "manual_commands")
    public static void commandOverridesCooldown(GameTestHelper h)
    {
        ServerLevel level = h.m_177100_();
        FakePlayer player = new FakePlayer(level, new GameProfile(UUID.randomUUID(), "CommandTest"));
        // This second player fires an encounter first, so the shared scheduler is already busy
        // when the commands run.
        FakePlayer previous = new FakePlayer(level, new GameProfile(UUID.randomUUID(), "PreviousOwner"));
        Vec3 spawn = h.m_177227_(new Vec3(4.0D, 2.0D, 4.0D));
        player.m_6034_(spawn.f_82479_, spawn.f_82480_, spawn.f_82481_);
        previous.m_6034_(spawn.f_82479_, spawn.f_82480_, spawn.f_82481_);
        level.m_8834_(player);
        level.m_8834_(previous);
        try
        {
            // The test relies on Director.state returning the live tag: the flags set here, and
            // the lastEvent read inside the loop, go through this same object.
            CompoundTag state = Director.state(player);
            state.m_128379_("paused", true);
            state.m_128379_("resolved", true);
            player.m_143403_(GameType.CREATIVE);

            Director.fire(previous, Encounter.FOG_WALL);
            // The player is unavailable here only because the previous owner just fired; this is
            // the cooldown the commands must override.
            h.m_277053_(SharedEvents.available(player), "Previous owner must hold cooldown");
            for (Encounter event : Encounter.values())
            {
                // Brigadier's execute returns the command's result count, and 1 is treated as
                // success. A parse error raises CommandSyntaxException, which is handled below.
                int result = level.m_7654_().m_129892_().m_82094_().execute(
                    "cry0 event " + event.key(), player.m_20203_().m_81325_(4));
                h.m_246336_(result == 1 && state.m_128461_("lastEvent").equals(event.key()),
                    "Command must start " + event.key());
                h.m_246336_(Director.manual(player), "Manual scene must remain active");
                h.m_246336_(state.m_128471_("paused") && state.m_128471_("resolved"), "Command must preserve story and pause");
                // Advances the scene just started by one tick before the next command starts
                // another.
                Haunting.tick(player);
            }

            // The hunt is fired manually first. Then a CRY bound in mode 2 must pick the creative
            // player as its target on its first tick, even though the story is resolved.
            Director.fireManual(player, Encounter.HUNT);
            CryEntity cry = EvnoDex.CRY.get().m_20615_(level);
            cry.m_6034_(spawn.f_82479_ + 2.0D, spawn.f_82480_, spawn.f_82481_);
            cry.bind(player.m_20148_(), 2, 200);
            cry.m_8119_();
            h.m_246336_(!cry.m_213877_() && cry.m_5448_() == player, "Manual hunt must track creative player with finished story");
            cry.m_146870_();

            player.m_143403_(GameType.SPECTATOR);
            // For a spectator, fireManual must return false rather than appear to succeed.
            h.m_277053_(Director.fireManual(player, Encounter.RED_SKY), "Spectator command must fail explicitly");
            h.m_177412_();
        }
        catch (CommandSyntaxException ex)
        {
            // A command that fails to parse is turned into a test failure carrying the parser's
            // message.
            h.m_177284_(ex.getMessage());
        }
        finally
        {
            // Both players' director entries and the shared scheduler are cleared even when a
            // check fails, because this state outlives the level.
            Director.clean(player);
            Director.clean(previous);
            player.m_146870_();
            previous.m_146870_();
            SharedEvents.clear();
        }
    }

    /**
     * Tests Chaos.fold on two real positions and two pure helpers of AIChat.
     */
    @GameTest(m_177046_ = "cry_empty", m_177043_ = "fold")
    public static void terrainFoldingAndApiParser(GameTestHelper h)
    {
        // Chaos is cleared first, so state left by an earlier test cannot affect the fold.
        Chaos.clear();

        ServerLevel level = h.m_177100_();
        BlockPos one = h.m_177449_(new BlockPos(1, 1, 1));
        BlockPos two = h.m_177449_(new BlockPos(6, 3, 6));

        level.m_7731_(one, Blocks.f_50069_.m_49966_(), 2);
        level.m_7731_(two, Blocks.f_50016_.m_49966_(), 2);
        // Before the fold, one holds the solid block and two holds air. Afterwards the contents
        // must be swapped: one becomes air and two the solid block, not solid at both positions.
        h.m_246336_(Chaos.fold(level, one, two), "Terrain fold must exchange real world blocks");
        h.m_246336_(level.m_8055_(one).m_60795_() && level.m_8055_(two).m_60713_(Blocks.f_50069_),
            "Fold must relocate rather than duplicate blocks");

        // The reply nests the text under choices, then message, then content; the parser must
        // return exactly that string, here non-ASCII text.
        h.m_246336_(AIChat.parseReply("{\"choices\":[{\"message\":{\"content\":\"Тест\"}}]}").equals("Тест"),
            "Cloud reply parser must read message content");
        // A 900-character input must come back as exactly 400 characters, so safeText shortens
        // input rather than rejecting it.
        h.m_246336_(AIChat.safeText("x".repeat(900)).length() == 400, "Cloud input must be bounded");
        h.m_177412_();
    }

    @GameTest(m_177046_ = "cry_empty", m_177043_ = "shared")
    public static void sharedAudienceAndGear(GameTestHelper h)
    {
        ServerLevel level = h.m_177100_();
        FakePlayer first = new FakePlayer(level, new GameProfile(UUID.randomUUID(), "SharedA"));
        FakePlayer second = new FakePlayer(level, new GameProfile(UUID.randomUUID(), "SharedB"));
        level.m_8834_(first);
        level.m_8834_(second);
        try
        {
            // Neither player is moved, so both stand at the same default position and second must
            // belong to first's audience.
            h.m_246336_(SharedEvents.audience(first).contains(second), "Second player must share audience");
            // Once first owns an event, second may not start another, because the scheduler is
            // shared.
            SharedEvents.begin(first, 100);
            h.m_277053_(SharedEvents.available(second), "Second player must not start a duplicate event");
            // Playing the encounter on first alone must also apply the same effect to second.
            Effects.play(first, Encounter.GRAVITY);
            h.m_246336_(first.m_21023_(MobEffects.f_19620_) && second.m_21023_(MobEffects.f_19620_),
                "Mechanics must affect both players");
            // stopOwned releases what first started, so second must be free to start an event
            // again.
            SharedEvents.stopOwned(first);
            h.m_246336_(SharedEvents.available(second), "Cleanup must release shared scheduler");

            DoubleEntity survivor = EvnoDex.SURVIVOR.get().m_20615_(level);
            survivor.equipSurvivor();
            h.m_277053_(survivor.m_21205_().m_41619_(), "Survivor needs a tool");
            h.m_277053_(survivor.m_6844_(EquipmentSlot.CHEST).m_41619_(), "Survivor needs armor");
            // The tool is copied before saving. The reloaded entity is then equipped again, and
            // the same stack must come back, so equipSurvivor keeps saved gear instead of choosing
            // new gear.
            ItemStack tool = survivor.m_21205_().m_41777_();
            CompoundTag saved = new CompoundTag();
            survivor.m_7380_(saved);
            DoubleEntity loaded = EvnoDex.SURVIVOR.get().m_20615_(level);
            loaded.m_7378_(saved);
            loaded.equipSurvivor();
            h.m_246336_(ItemStack.m_41728_(tool, loaded.m_21205_()), "Equipment must not reroll on reload");

            // At twenty ticks a second, 9600 is eight minutes and 72000 is sixty, so chapter
            // indices 0 to 4 run from eight minutes to a full hour.
            h.m_246336_(Story.unlockTick(0) == 9600 && Story.unlockTick(4) == 72000,
                "Five chapters span an hour");
            h.m_177412_();
        }
        finally
        {
            Director.clean(first);
            Director.clean(second);
            first.m_146870_();
            second.m_146870_();
            SharedEvents.clear();
        }
    }

    /**
     * Spawns an echo and an impostor near a fake player. At tick 20, both must have copied that
     * player's identity and the impostor must still be peaceful. At tick 150, the echo must stay
     * passive while the impostor targets and hits the player.
     */
    @GameTest(m_177046_ = "cry_empty", m_177043_ = "doubles", m_177042_ = 190)
    public static void doubleBehaviors(GameTestHelper h)
    {
        // Rebuilds a 9 by 9 floor with four layers of air above it, so leftover blocks cannot
        // block movement or sight.
        for (int x = 0; x < 9; x++)
        {
            for (int z = 0; z < 9; z++)
            {
                h.m_177107_(x, 0, z, Blocks.f_50069_);
                for (int y = 1; y < 5; y++) h.m_177107_(x, y, z, Blocks.f_50016_);
            }
        }

        // An AtomicInteger because both the anonymous player subclass and the delayed lambdas must
        // update one counter from effectively final captures.
        AtomicInteger damage = new AtomicInteger();
        FakePlayer player = new FakePlayer(h.m_177100_(), new GameProfile(UUID.randomUUID(), "DoubleTarget"))
        {
            @Override
            public boolean m_6469_(DamageSource source, float amount)
            {
                // Only hits with positive damage whose source reports a DoubleEntity are counted;
                // the super call still applies the hit as usual.
                if (source.m_7639_() instanceof DoubleEntity && amount > 0.0F) damage.incrementAndGet();
                return super.m_6469_(source, amount);
            }
        };
        Vec3 spawn = h.m_177227_(new Vec3(4.0D, 1.0D, 4.0D));
        player.m_6034_(spawn.f_82479_, spawn.f_82480_, spawn.f_82481_);
        h.m_177100_().m_8834_(player);
        Director.state(player).m_128379_("paused", true);

        // Coordinates are structure-relative; the two doubles start on different sides of the
        // arena from the player.
        DoubleEntity echo = h.m_177168_(EvnoDex.ECHO.get(), 1, 1, 1);
        DoubleEntity impostor = h.m_177168_(EvnoDex.IMPOSTOR.get(), 6, 1, 4);
        // Removes the doubles and the player, and clears the presence state kept for this player,
        // so it does not carry into other tests.
        Runnable cleanup = () ->
        {
            echo.m_146870_();
            impostor.m_146870_();
            player.m_146870_();
            FalseJoin.disconnect(player);
        };
        // By tick 20, both doubles must carry the UUID of the player spawned above as their skin
        // identity.
        h.m_177306_(20L, () ->
        {
            try
            {
                h.m_246336_(echo.skinId().equals(player.m_20148_()) && impostor.skinId().equals(player.m_20148_()),
                    "Spawned doubles must copy nearby player");
                h.m_246336_(impostor.m_5448_() == null, "Impostor must start peacefully");
            }
            catch (RuntimeException failure)
            {
                // A failed check ends the test, so the cleanup scheduled at tick 150 never runs.
                cleanup.run();
                throw failure;
            }
        });
        // The finally block runs cleanup whether these checks pass or throw, removing the entities
        // and FalseJoin presence.
        h.m_177306_(150L, () ->
        {
            try
            {
                h.m_246336_(echo.m_5448_() == null, "Echo must remain passive");
                h.m_246336_(impostor.m_5448_() == player, "Impostor must reveal hostile behavior");
                h.m_246336_(damage.get() > 0, "Impostor must deliver a real melee attack to the invulnerable test player");
                h.m_177412_();
            }
            finally
            {
                cleanup.run();
            }
        });
    }

    @GameTest(m_177046_ = "cry_empty")
    public static void skinsAndGlitch(GameTestHelper h)
    {
        FakePlayer source = new FakePlayer(h.m_177100_(), new GameProfile(UUID.randomUUID(), "SkinSource"));
        // Fixed value and signature strings, so the reload check can compare both exactly.
        source.m_36316_().getProperties().put("textures", new Property("textures", "copied-texture", "copied-signature"));
        DoubleEntity copy = EvnoDex.ECHO.get().m_20615_(h.m_177100_());
        copy.copyAppearance(source);

        CompoundTag saved = new CompoundTag();
        copy.m_7380_(saved);
        DoubleEntity loaded = EvnoDex.ECHO.get().m_20615_(h.m_177100_());
        loaded.m_7378_(saved);
        h.m_246336_(loaded.skinId().equals(source.m_20148_()), "Copied identity must survive reload");
        // Takes the first textures property of the reloaded profile; if none was saved, the
        // iterator's next throws and the test fails.
        Property texture = loaded.skinProfile().getProperties().get("textures").iterator().next();
        h.m_246336_(texture.getValue().equals("copied-texture") && texture.getSignature().equals("copied-signature"),
            "Full texture property must survive reload");
        h.m_246336_(EvnoDex.IMPOSTOR.get() != EvnoDex.ECHO.get(), "Two distinct entity types required");

        // The argument is 500, yet the first child component must be 80 characters long, so the
        // glitch output is capped.
        Component glitch = HorrorText.glitch(500).m_7360_().get(0);
        h.m_246336_(glitch.m_7383_().m_131176_() && glitch.getString().length() == 80,
            "Animated chat must be bounded and obfuscated");
        h.m_246336_(glitch.m_7383_().m_131135_().m_131265_() == 0xFF5555, "Animated glyphs must be red");
        // screen only has to run without throwing for a fake player.
        HorrorText.screen(source, "TEST");
        h.m_177412_();
    }

    /**
     * freshEvent is tested as a pure function of the recent-events list and the last event family.
     */
    @GameTest(m_177046_ = "cry_empty")
    public static void eventVariety(GameTestHelper h)
    {
        CompoundTag state = new CompoundTag();
        // Comma-separated keys of recent events; FOOTSTEPS is among them, so it must be rejected.
        state.m_128359_("recentEvents", "footsteps,false_join,bone_circle,red_sky");
        state.m_128359_("lastFamily", Encounter.RED_SKY.family());
        h.m_277053_(Director.freshEvent(Encounter.FOOTSTEPS, state), "Recent events must not repeat");
        // PALETTE_ROT is not in the list, but it must be rejected for following a similar visual
        // event. SOUL_TRAIL is neither recent nor similar, so it stays eligible.
        h.m_277053_(Director.freshEvent(Encounter.PALETTE_ROT, state), "Similar visual events must not follow each other");
        h.m_246336_(Director.freshEvent(Encounter.SOUL_TRAIL, state), "Distinct encounters must remain eligible");
        h.m_177412_();
    }

    /**
     * Runs each encounter from ARROW_WARNING onward through begin, 65 ticks and cancel; the test
     * only requires that none of them throws.
     */
    @GameTest(m_177046_ = "cry_empty", m_177043_ = "sequences")
    public static void newEventSequences(GameTestHelper h)
    {
        FakePlayer player = new FakePlayer(h.m_177100_(), new GameProfile(UUID.randomUUID(), "SceneTest"));
        Vec3 spawn = h.m_177227_(new Vec3(4.0D, 1.0D, 4.0D));
        player.m_6034_(spawn.f_82479_, spawn.f_82480_, spawn.f_82481_);
        Director.state(player).m_128379_("paused", true);
        for (Encounter event : Encounter.values())
        {
            // The comparison uses declaration order, so where a constant sits in the enum decides
            // whether its scene runs here.
            if (event.ordinal() < Encounter.ARROW_WARNING.ordinal()) continue;
            Haunting.begin(player, event, 1400);
            for (int i = 0; i < 65; i++) Haunting.tick(player);
            // Cancelling after each scene lets the next one begin from an idle haunting state.
            Haunting.cancel(player);
        }
        Director.clean(player);
        h.m_177412_();
    }

    @GameTest(m_177046_ = "cry_empty")
    public static void combatDecisions(GameTestHelper h)
    {
        // The enum must have exactly 34 constants; adding or removing one fails this test.
        h.m_246336_(Encounter.values().length == 34, "Thirty-four events required");
        // Going by the messages, with the first flag off the bow is never chosen. The second flag
        // then switches the result from searching to breaching a blocked path.
        h.m_246336_(CryCombat.decide(true, false, false, false, false, 14.0D) == CryCombat.Tactic.ARCHERY, "Use bow at range");
        h.m_246336_(CryCombat.decide(true, false, false, false, false, 3.0D) == CryCombat.Tactic.MELEE, "Use sword close up");
        h.m_246336_(CryCombat.decide(true, false, true, false, false, 14.0D) == CryCombat.Tactic.DODGE, "Evade incoming fire");
        h.m_246336_(CryCombat.decide(true, false, false, true, false, 4.0D) == CryCombat.Tactic.FLANK, "Flank shields");
        h.m_246336_(CryCombat.decide(true, false, false, false, true, 4.0D) == CryCombat.Tactic.RETREAT, "Seek cover when wounded");
        h.m_246336_(CryCombat.decide(false, false, false, false, false, 14.0D) == CryCombat.Tactic.SEARCH, "Do not shoot through walls");
        h.m_246336_(CryCombat.decide(false, true, false, false, false, 14.0D) == CryCombat.Tactic.BREACH, "Break blocked paths");
        h.m_177412_();
    }

    /**
     * A CRY near a player who is using the same item the archery test calls a bow must neither
     * hold nor raise a shield. A shield forced into its off hand must be gone after one tick.
     */
    @GameTest(m_177046_ = "cry_empty", m_177043_ = "shield", m_177042_ = 60)
    public static void noShield(GameTestHelper h)
    {
        ServerLevel level = h.m_177100_();
        for (int x = 0; x < 9; x++) for (int z = 0; z < 9; z++) h.m_177107_(x, 0, z, Blocks.f_50069_);
        FakePlayer player = new FakePlayer(level, new GameProfile(UUID.randomUUID(), "ShieldTarget"));
        Vec3 spawn = h.m_177227_(new Vec3(6.0D, 1.0D, 4.0D));
        player.m_6034_(spawn.f_82479_, spawn.f_82480_, spawn.f_82481_);
        level.m_8834_(player);
        Director.state(player).m_128379_("paused", true);
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42411_));
        player.m_6672_(InteractionHand.MAIN_HAND);

        CryEntity cry = h.m_177168_(EvnoDex.CRY.get(), 2, 1, 4);
        cry.bind(player.m_20148_(), 2, 200);
        h.m_177306_(12L, () ->
        {
            try
            {
                h.m_246336_(cry.m_21206_().m_41619_(), "CRY_0 must not equip a shield");
                h.m_277053_(cry.m_21254_(), "CRY_0 must never block with shield");
                // Places a shield in the off hand, as saved data could hold, to check that a tick
                // strips it.
                cry.m_8061_(EquipmentSlot.OFFHAND, new ItemStack(Items.f_42740_));
                cry.m_8119_();
                h.m_246336_(cry.m_21206_().m_41619_(), "Old saved shields must be removed");
                h.m_177412_();
            }
            finally
            {
                cry.m_146870_();
                player.m_146870_();
            }
        });
    }

    /**
     * A bound CRY in one corner of a clear arena and the player in the opposite corner; within 35
     * ticks it must have fired and be holding the bow.
     */
    @GameTest(m_177046_ = "cry_empty", m_177043_ = "archery", m_177042_ = 140)
    public static void realArchery(GameTestHelper h)
    {
        ServerLevel level = h.m_177100_();
        for (int x = 0; x < 9; x++)
        {
            for (int z = 0; z < 9; z++)
            {
                h.m_177107_(x, 0, z, Blocks.f_50069_);
                for (int y = 1; y < 5; y++) h.m_177107_(x, y, z, Blocks.f_50016_);
            }
        }
        FakePlayer player = new FakePlayer(level, new GameProfile(UUID.randomUUID(), "BowTarget"));
        // Opposite corners at 1,1 and 8,8 put the two about 9.9 blocks apart on the horizontal.
        Vec3 spawn = h.m_177227_(new Vec3(8.0D, 1.0D, 8.0D));
        player.m_6034_(spawn.f_82479_, spawn.f_82480_, spawn.f_82481_);
        level.m_8834_(player);
        Director.state(player).m_128379_("paused", true);

        CryEntity cry = h.m_177168_(EvnoDex.CRY.get(), 1, 1, 1);
        cry.bind(player.m_20148_(), 2, 300);
        try
        {
            // Sight is checked before the delayed check is scheduled. On failure the entities are
            // discarded here, because otherwise no cleanup would ever be scheduled.
            h.m_246336_(cry.m_142582_(player), "Archery arena must have unobstructed sight");
        }
        catch (RuntimeException failure)
        {
            cry.m_146870_();
            player.m_146870_();
            throw failure;
        }
        h.m_177306_(35L, () ->
        {
            try
            {
                // On failure the message reports tactic, distance, sight, draw state, held item
                // and liveness, to show why no shot was counted.
                h.m_246336_(cry.combat().shots() > 0,
                    "No arrow: tactic=" + cry.combat().tactic() + " distance=" + cry.m_20270_(player) + " visible="
                        + cry.m_142582_(player) + " using=" + cry.m_6117_() + " draw=" + cry.m_21252_() + " hand="
                        + cry.m_21205_() + " alive=" + cry.m_6084_());
                h.m_246336_(cry.m_21205_().m_150930_(Items.f_42411_), "Ranged stance must visibly hold bow");
                h.m_177412_();
            }
            finally
            {
                cry.m_146870_();
                player.m_146870_();
            }
        });
    }

    /**
     * Switches off the game rule the last message calls mobGriefing, checks Chaos.change on a
     * plain block, a container and the ritual anchor, then restores the rule.
     */
    @GameTest(m_177046_ = "cry_empty")
    public static void realBlockChaos(GameTestHelper h)
    {
        GameRules.BooleanValue rule = h.m_177100_().m_46469_().m_46170_(GameRules.f_46132_);
        // The earlier value is kept because the rule belongs to the whole level; the finally block
        // puts it back even if a check throws.
        boolean previous = rule.m_46223_();
        try
        {
            rule.m_46246_(false, h.m_177100_().m_7654_());
            ServerLevel level = h.m_177100_();
            BlockPos stone = h.m_177449_(new BlockPos(1, 1, 1));
            BlockPos chest = h.m_177449_(new BlockPos(3, 1, 1));
            BlockPos anchor = h.m_177449_(new BlockPos(5, 1, 1));
            level.m_7731_(stone, Blocks.f_50069_.m_49966_(), 3);
            level.m_7731_(chest, Blocks.f_50087_.m_49966_(), 3);
            level.m_7731_(anchor, Blocks.f_50723_.m_49966_(), 3);
            // change must report success, and the level is read back each time to confirm the
            // block really changed on the server.
            h.m_246336_(Chaos.change(level, stone, Blocks.f_50134_.m_49966_(), null), "World blocks must really change");
            h.m_246336_(level.m_8055_(stone).m_60713_(Blocks.f_50134_), "Server must see changed block");
            h.m_246336_(Chaos.change(level, stone, Blocks.f_50016_.m_49966_(), null), "Block deletion must work");
            h.m_246336_(level.m_8055_(stone).m_60795_(), "Deleted block must be air on server");
            // The container and the anchor block must both be refused, with change returning
            // false.
            h.m_277053_(Chaos.change(level, chest, Blocks.f_50016_.m_49966_(), null), "Containers must survive corruption");
            h.m_277053_(Chaos.change(level, anchor, Blocks.f_50016_.m_49966_(), null), "Story ritual anchor must survive");
            // This runs with the rule still off, so change must not depend on it.
            h.m_246336_(Chaos.change(level, stone, Blocks.f_220855_.m_49966_(), null),
                "mobGriefing=false must not disable CRY_0");
        }
        finally
        {
            rule.m_46246_(previous, h.m_177100_().m_7654_());
        }
        h.m_177412_();
    }

    /**
     * A bound CRY must target a survival player, move away from its spawn point, and report a
     * health value of 100 within 35 ticks.
     */
    @GameTest(m_177046_ = "cry_empty", m_177043_ = "physical", m_177042_ = 100)
    public static void physicalMob(GameTestHelper h)
    {
        ServerLevel level = h.m_177100_();
        for (int x = 0; x < 9; x++) for (int z = 0; z < 9; z++) h.m_177107_(x, 0, z, Blocks.f_50069_);
        FakePlayer player = new FakePlayer(level, new GameProfile(UUID.randomUUID(), "TargetTest"));
        Vec3 target = h.m_177227_(new Vec3(6.0D, 1.0D, 6.0D));
        player.m_6034_(target.f_82479_, target.f_82480_, target.f_82481_);
        level.m_8834_(player);

        CryEntity cry = h.m_177168_(EvnoDex.CRY.get(), 2, 1, 2);
        cry.bind(player.m_20148_(), 2, 400);
        // Spawn position is stored to measure movement at the delayed check.
        Vec3 original = cry.m_20182_();
        h.m_177306_(35L, () ->
        {
            try
            {
                h.m_246336_(cry.m_6084_() && cry.m_5448_() == player, "Physical mob must acquire a survival player");
                h.m_246336_(cry.m_20182_().m_82557_(original) > 0.2D, "Physical mob must move toward target");
                h.m_246336_(cry.m_21233_() == 100.0F, "Mob health must be 100");
                h.m_177412_();
            }
            finally
            {
                cry.m_146870_();
                player.m_146870_();
            }
        });
    }

    /**
     * chooseTool picks the melee stance from the entity's tick counter; passing true asks for the
     * digging tool used on blocked paths.
     */
    @GameTest(m_177046_ = "cry_empty")
    public static void heldTools(GameTestHelper h)
    {
        CryEntity cry = EvnoDex.CRY.get().m_20615_(h.m_177100_());
        boolean sawFist = false, sawSword = false;
        // Samples the counter at 0, 180 and 360; across those three values both an empty hand and
        // the sword must appear.
        for (int tick = 0; tick < 540; tick += 180)
        {
            // Writing the tick field directly steps the choice through time without ticking the
            // entity.
            cry.f_19797_ = tick;
            cry.chooseTool(false);
            sawFist |= cry.m_21205_().m_41619_();
            sawSword |= cry.m_21205_().m_150930_(Items.f_42383_);
        }
        h.m_246336_(sawFist && sawSword, "Combat must include both bare hands and sword");
        cry.chooseTool(false);
        h.m_246336_(cry.bareHands() ? cry.m_21205_().m_41619_() : cry.m_21205_().m_150930_(Items.f_42383_),
            "Attack stance must match melee choice");
        // true must switch to the pickaxe, and the following false call must restore a melee
        // stance that matches bareHands.
        cry.chooseTool(true);
        h.m_246336_(cry.m_21205_().m_150930_(Items.f_42385_), "Blocked path must equip a real pickaxe");
        cry.chooseTool(false);
        h.m_246336_(cry.bareHands() ? cry.m_21205_().m_41619_() : cry.m_21205_().m_150930_(Items.f_42383_),
            "After digging, melee stance must return");
        // The particle must be registered on the server as well.
        h.m_246336_(EvnoDex.BLOOD.get() != null, "Blood particle must be registered on server too");
        h.m_177412_();
    }

    /**
     * Encodes the fake tab-list packet and decodes it back. Then it walks FalseJoin's presence
     * through joins, ticks, director cleanup and disconnect.
     */
    @GameTest(m_177046_ = "cry_empty")
    public static void tabPresence(GameTestHelper h)
    {
        FakePlayer player = new FakePlayer(h.m_177100_(), new GameProfile(UUID.randomUUID(), "TabTest"));
        ClientboundPlayerInfoUpdatePacket packet = FalseJoin.addPacket(player);
        FriendlyByteBuf buffer = new FriendlyByteBuf(Unpooled.buffer());
        try
        {
            // The round trip through the byte format checks what a client would decode, not just
            // the object built in memory.
            packet.m_5779_(buffer);
            ClientboundPlayerInfoUpdatePacket decoded =
                new ClientboundPlayerInfoUpdatePacket(buffer);
            h.m_246336_(decoded.m_246778_().size() == 1, "Expected one tab entry");
            ClientboundPlayerInfoUpdatePacket.Entry entry = decoded.m_246778_().get(0);
            // The single decoded entry must be listed, named CRY_0, and carry the fixed
            // FalseJoin.ID.
            h.m_246336_(entry.f_243700_() && entry.f_243688_().getName().equals("CRY_0")
                && entry.f_244142_().equals(FalseJoin.ID), "CRY_0 must be listed with a stable identity");
        }
        finally
        {
            buffer.release();
        }

        FalseJoin.join(player, 40);
        FalseJoin.join(player, 40);
        h.m_246336_(FalseJoin.present(player), "Joining twice must retain one presence");
        // A join with -1, checked across two ticks, must keep the presence; the message calls it
        // permanent.
        FalseJoin.join(player, -1);
        FalseJoin.tick(player);
        h.m_246336_(FalseJoin.present(player), "Presence disappeared too early");
        FalseJoin.tick(player);
        h.m_246336_(FalseJoin.present(player), "Permanent player must stay in Tab");
        // A later timed join and Director.clean must both leave the permanent presence; only
        // disconnect clears it.
        FalseJoin.join(player, 200);
        Director.clean(player);
        h.m_246336_(FalseJoin.present(player), "Stop/ritual must not remove permanent presence");
        FalseJoin.disconnect(player);
        h.m_277053_(FalseJoin.present(player), "Disconnect must clear transient connection state");
        h.m_177412_();
    }

    @GameTest(m_177046_ = "cry_empty")
    public static void pacingAndSpeech(GameTestHelper h)
    {
        FakePlayer player = new FakePlayer(h.m_177100_(), new GameProfile(UUID.randomUUID(), "SpeechTest"));
        player.m_217043_().m_188584_(1947L);
        int spoken = 0;
        // Each attempt is cancelled before the next, so pendingLine reflects only that attempt;
        // between 1 and 59 of 100 must produce a line.
        for (int i = 0; i < 100; i++)
        {
            Dialogue.maybeQueue(player, Encounter.FOOTSTEPS);
            if (Director.state(player).m_128441_("pendingLine")) spoken++;
            Dialogue.cancel(player);
        }
        h.m_246336_(spoken > 0 && spoken < 60, "Most encounters must stay silent");

        // nextChat is set 1000 ticks into the future, so none of the 20 whisper attempts may queue
        // a line.
        Director.state(player).m_128356_("nextChat", h.m_177100_().m_46467_() + 1000L);
        for (int i = 0; i < 20; i++) Dialogue.maybeQueue(player, Encounter.WHISPER);
        h.m_277053_(Director.state(player).m_128441_("pendingLine"), "Speech cooldown must suppress even whispers");

        Director.fire(player, Encounter.PALETTE_ROT);
        CompoundTag state = Director.state(player);
        // At twenty ticks a second, 2400 to 4800 is two to four minutes; next must come at least
        // 400 ticks (twenty seconds) after busyUntil.
        h.m_246336_(state.m_128451_("busyUntil") >= 2400 && state.m_128451_("busyUntil") <= 4800,
            "Palette duration must be 2–4 minutes");
        h.m_246336_(state.m_128451_("next") >= state.m_128451_("busyUntil") + 400,
            "Next event must not cut off the long effect");
        Director.clean(player);
        h.m_177412_();
    }

    @GameTest(m_177046_ = "cry_empty")
    public static void progression(GameTestHelper h)
    {
        CompoundTag state = new CompoundTag();
        // A new tag has no age, so it must read as phase 0.
        h.m_246336_(Director.phase(state) == 0, "New player must begin in watch mode");
        // 7200 ticks is six minutes and 16800 is fourteen; per the messages these are the
        // boundaries of phases 1 and 2.
        state.m_128405_("age", 7200);
        h.m_246336_(Director.phase(state) == 1, "Fright phase boundary");
        state.m_128405_("age", 16800);
        h.m_246336_(Director.phase(state) == 2, "Hunt phase boundary");
        // With age still at 16800, forcedPhase 0 must win over the age.
        state.m_128405_("forcedPhase", 0);
        h.m_246336_(Director.phase(state) == 0, "Explicit phase must override age");
        h.m_177412_();
    }

    /**
     * Only the saved tag carries mode and owner into the second instance, which is never bound
     * itself.
     */
    @GameTest(m_177046_ = "cry_empty")
    public static void entityPersistence(GameTestHelper h)
    {
        CryEntity cry = EvnoDex.CRY.get().m_20615_(h.m_177100_());
        UUID target = UUID.randomUUID();
        cry.bind(target, 2, 900);
        CompoundTag tag = new CompoundTag();
        cry.m_7380_(tag);

        CryEntity loaded = EvnoDex.CRY.get().m_20615_(h.m_177100_());
        loaded.m_7378_(tag);
        h.m_246336_(loaded.mode() == 2 && loaded.belongsTo(target), "Entity must retain hunt mode and target after reload");
        // A health value of 100 on a freshly created entity shows that the registered attributes
        // were applied.
        h.m_246336_(loaded.m_21233_() == 100.0F, "Registered entity attributes missing");
        h.m_177412_();
    }

    /**
     * Plays every encounter and grows the chapter count to five. Then it checks the ritual:
     * refused with three chapters, refused in daylight, and completing the story at night.
     */
    @GameTest(m_177046_ = "cry_empty", m_177043_ = "story")
    public static void storyAndEvents(GameTestHelper h)
    {
        FakePlayer player = new FakePlayer(h.m_177100_(), new GameProfile(UUID.randomUUID(), "CryTest"));
        // The same relative position is converted three times, once for each coordinate.
        player.m_6034_(h.m_177449_(new BlockPos(4, 2, 4)).m_123341_(), h.m_177449_(new BlockPos(4, 2, 4)).m_123342_(), h.m_177449_(new BlockPos(4, 2, 4)).m_123343_());
        Director.state(player).m_128379_("paused", true);
        // Across all encounters exactly one chapter must be awarded in total; the message ties it
        // to the archive event.
        for (Encounter event : Encounter.values()) Effects.play(player, event);
        h.m_246336_(Director.state(player).m_128451_("chapter") == 1, "Archive event must award a chapter");
        Story.giveChapter(player);
        Story.giveChapter(player);
        h.m_246336_(Director.state(player).m_128451_("chapter") == 3, "Three chapters must be reachable");

        BlockPos ritualBlock = h.m_177449_(new BlockPos(2, 1, 2));
        h.m_177100_().m_7731_(ritualBlock, Blocks.f_50723_.m_49966_(), 3);
        // With only three chapters, the ritual must leave the story unresolved.
        Story.ritual(player, ritualBlock, new ItemStack(Items.f_220224_));
        h.m_277053_(Director.state(player).m_128471_("resolved"), "Three books must no longer finish story");
        Story.giveChapter(player);
        Story.giveChapter(player);
        h.m_246336_(Director.state(player).m_128451_("chapter") == 5, "Five chapters must be reachable");

        // Same position as ritualBlock, set to the same block again.
        BlockPos rightBlock = h.m_177449_(new BlockPos(2, 1, 2));
        h.m_177100_().m_7731_(rightBlock, Blocks.f_50723_.m_49966_(), 3);
        ItemStack shard = new ItemStack(Items.f_220224_);
        // Sets the time used by the daylight check, then waits two ticks before the first attempt.
        h.m_177101_(6000);
        h.m_177306_(2L, () ->
        {
            Story.ritual(player, rightBlock, shard);
            h.m_277053_(Director.state(player).m_128471_("resolved"), "Ritual must not complete in daylight");
            // The second attempt is nested in the first callback, so the daylight attempt always
            // runs before the night attempt, two ticks apart.
            h.m_177396_();
            h.m_177306_(2L, () ->
            {
                Story.ritual(player, rightBlock, shard);
                h.m_246336_(Director.state(player).m_128471_("resolved"), "Night ritual must complete the story");
                Director.clean(player);
                player.m_146870_();
                h.m_177412_();
            });
        });
    }
}
