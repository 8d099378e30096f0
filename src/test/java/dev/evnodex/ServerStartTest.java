package dev.evnodex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;

/** The server start loads the mod, runs the scare cycle and sends the effects. */
class ServerStartTest {
    @Test
    void modLoadsItsTypesEggsParticleAndCommands() {
        try (Host h = new Host("Loader")) {
            assertEquals(List.of("cry", "echo", "impostor", "survivor"), ForgeRegistries.ENTITY_TYPES.getKeys().stream()
                .filter(k -> k.m_135827_().equals("cry_0")).map(ResourceLocation::m_135815_).sorted().toList());
            assertEquals(List.of("cry_0:cry_spawn_egg", "cry_0:echo_spawn_egg", "cry_0:impostor_spawn_egg", "cry_0:survivor_spawn_egg"),
                ModLoader.TABS.get("spawn_eggs").items.stream().map(s -> s.m_41720_().toString()).toList());
            assertNotNull(ForgeRegistries.PARTICLE_TYPES.getValue(new ResourceLocation("cry_0:blood")));
            h.run("give cry_0:survivor_spawn_egg", "hold cry_0:survivor_spawn_egg", "use 3 63 3", "/cry0 status");
            assertTrue(h.saw("[spawn] Survivor #") && h.saw("Loader | [chat] CRY_0 • Слежка"));
        }
    }

    @Test
    void aNewPlayerLeftToPlayForTwentyMinutes() {
        try (Host h = new Host("Newcomer")) {
            h.run("tick 44s");
            assertTrue(h.saw("Newcomer | [chat] [CRY_0] В записи появился наблюдатель."));
            assertFalse(h.state().m_128441_("lastEvent"), "nothing before 45 active seconds");
            h.run("tick 2s");
            assertTrue(h.state().m_128441_("lastEvent"));
            for (int i = 0; i < 115; i++) h.run("tick 10s", "respawn");
            assertEquals(1, h.count("В записи появился наблюдатель"));
            assertTrue(h.saw("[Архив 1/5] Запись и осколок эха добавлены в инвентарь."));
            assertTrue(h.state().m_128461_("recentEvents").split(",").length >= 3);
        }
    }

    @Test
    void phasesOpenTheFirstWaveAndTheFirstHunt() {
        try (Host h = new Host("Phases")) {
            CompoundTag s = h.state();
            s.m_128405_("age", 2380);
            s.m_128405_("next", 0);
            h.run("tick 1s");
            assertTrue(s.m_128471_("waveSeen") && s.m_128461_("lastEvent").equals("wave"));
            h.run("op 2", "/cry0 stop", "/cry0 start");
            s.m_128405_("age", 16780);
            s.m_128405_("next", 0);
            h.run("tick 1s");
            assertTrue(s.m_128451_("lastHunt") > 0 && h.saw("Phases | [title] НЕ ОБОРАЧИВАЙСЯ"));
        }
    }

    @Test
    void thePoolFollowsThePhase() {
        try (Host h = new Host("Pool")) {
            CompoundTag s = h.state();
            h.run("op 2");
            for (int phase = 0; phase <= 3; phase++) {
                for (int i = 0; i < 12; i++) {
                    h.run("/cry0 stop", "/cry0 start");
                    s.m_128405_("forcedPhase", phase);
                    s.m_128405_("next", 0);
                    s.m_128405_("lastHunt", 1);
                    s.m_128379_("waveSeen", true);
                    h.run("tick 1s", "respawn");
                    Encounter e = Encounter.valueOf(s.m_128461_("lastEvent").toUpperCase());
                    assertTrue(e != Encounter.ARCHIVE && e != Encounter.BED_DENIED && (e == Encounter.WAVE) == (phase == 3 && e.phase == 3)
                        && (phase == 3 ? e.phase == 0 || e == Encounter.WAVE : e.phase <= phase), phase + ": " + e);
                }
            }
        }
    }

    @Test
    void playersOfALevelShareTheSlotAndCooldown() {
        try (Host h = new Host("First")) {
            h.run("join Second", "tick 46s");
            ServerPlayer second = h.server.m_6846_().m_11255_("Second");
            CompoundTag a = h.state(), b = Director.state(second);
            assertEquals(a.m_128461_("lastEvent"), b.m_128461_("lastEvent"));
            // The second player's age is read one second step apart from the first's in the same tick.
            assertTrue(Math.abs(a.m_128451_("next") - a.m_128451_("age") - b.m_128451_("next") + b.m_128451_("age")) <= 20);
            assertFalse(SharedEvents.available(h.player()) || SharedEvents.available(second));
        }
    }

    @Test
    void effectsReachThePlayerAndWhatRemainsReachesALateJoiner() {
        try (Host h = new Host("Viewer")) {
            h.run("op 2", "/cry0 event red_sky");
            Matcher m = Pattern.compile("Viewer \\| \\[cry_0:effects] Effect\\[mode=1, ticks=(\\d+)]").matcher(String.join("\n", h.out));
            assertTrue(m.find());
            h.run("tick 100", "join Late", "/cry0 stop");
            assertTrue(h.saw("Late | [cry_0:effects] Effect[mode=1, ticks=" + (Integer.parseInt(m.group(1)) - 100) + "]"));
            assertTrue(h.saw("Late | [cry_0:effects] Effect[mode=0, ticks=0]"), "stopping the owner's scene stops it for the level");
            h.run("/cry0 start", "as Late op 2", "as Late dimension nether", "as Late /cry0 event fog_wall", "tick 20", "dimension nether", "tick 40");
            List<String> seen = h.out.stream().filter(l -> l.startsWith("Viewer | [cry_0:effects]")).toList();
            assertTrue(seen.get(seen.size() - 1).startsWith("Viewer | [cry_0:effects] Effect[mode=3"), "a dimension change resends the level's visual, which stays");
        }
    }
}
