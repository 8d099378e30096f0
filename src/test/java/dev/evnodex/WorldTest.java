package dev.evnodex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

/** The encounters, the player's reactions, chaos and the reality warp, and the false join. */
class WorldTest {
    private static final Map<Encounter, String> SHOWS = Map.ofEntries(
        Map.entry(Encounter.FOOTSTEPS, "[sound] minecraft:block.deepslate.step"), Map.entry(Encounter.SILHOUETTE, "[spawn] CRY_0"),
        Map.entry(Encounter.WHISPER, "minecraft:ambient.cave"), Map.entry(Encounter.FALSE_JOIN, "[title] ОН ВЫГЛЯДИТ ЗНАКОМО"),
        Map.entry(Encounter.TORCH_FAIL, "minecraft:torch -> minecraft:air"), Map.entry(Encounter.DOOR_KNOCK, "oak_door[open=false] -> minecraft:oak_door[open=true]"),
        Map.entry(Encounter.BED_DENIED, "got darkness"), Map.entry(Encounter.TIME_SKIP, "[time] day time 18000 (frozen)"),
        Map.entry(Encounter.RED_SKY, "[spawn] lightning_bolt"), Map.entry(Encounter.PALETTE_ROT, "Effect[mode=2"),
        Map.entry(Encounter.FOG_WALL, "Effect[mode=3"), Map.entry(Encounter.GRAVITY, "[spawn] falling_block"),
        Map.entry(Encounter.HUNGER, "got hunger"), Map.entry(Encounter.TOOL_JAM, "got mining_fatigue"),
        Map.entry(Encounter.FALSE_ORE, "shows minecraft:diamond_ore"), Map.entry(Encounter.BIOME_FRACTURE, "is now minecraft:nether_wastes"),
        Map.entry(Encounter.CHUNK_SCAR, "minecraft:grass_block -> minecraft:air"), Map.entry(Encounter.BLACKOUT, "Effect[mode=4"),
        Map.entry(Encounter.ARCHIVE, "Запись и осколок эха добавлены"), Map.entry(Encounter.HUNT, "[title] НЕ ОБОРАЧИВАЙСЯ"),
        Map.entry(Encounter.ARROW_WARNING, "[spawn] arrow"), Map.entry(Encounter.BONE_CIRCLE, "-> minecraft:bone_block"),
        Map.entry(Encounter.SOUL_TRAIL, "[particles] minecraft:soul_fire_flame"), Map.entry(Encounter.FALLING_SKY, "[spawn] falling_block (minecraft:blackstone)"),
        Map.entry(Encounter.ROOT_PRISON, "-> minecraft:mangrove_roots"), Map.entry(Encounter.MIRROR_STEP, "[spawn] Echo"),
        Map.entry(Encounter.HEARTBEAT_STORM, "minecraft:entity.warden.heartbeat"), Map.entry(Encounter.SILENT_HERD, "[particles] minecraft:soul"),
        Map.entry(Encounter.SHADOW_SIEGE, "minecraft:entity.zombie.break_wooden_door"), Map.entry(Encounter.VOID_WELL, "minecraft:dirt -> minecraft:air"),
        Map.entry(Encounter.TEXTURE_VOID, "Effect[mode=6"), Map.entry(Encounter.FACE_ERASURE, "Effect[mode=7"),
        Map.entry(Encounter.TOTAL_ERASURE, "Effect[mode=8"), Map.entry(Encounter.WAVE, "[spawn] CRY_0"));

    @Test
    void everyEncounterPlaysItsSceneToTheEnd() {
        try (Host h = new Host("Witness")) {
            h.run("op 2");
            for (Encounter e : Encounter.values()) {
                int from = h.out.size();
                h.run("respawn", "tp " + (e.ordinal() * 64 + 0.5) + " 64 0.5", "look 0 60", "place torch ~3 ~ ~3", "place oak_door ~2 ~ ~-2", "setblock ~4 ~1 ~ stone",
                    "summon cow ~9 ~ ~9", "/cry0 event " + e.key());
                double closest = Double.MAX_VALUE;
                for (int t = 0; t <= e.maxSeconds + 1; t++) {
                    h.run(e == Encounter.ROOT_PRISON ? "tp ~1.5 ~ ~" : "look 0 60", "tick 20");
                    if (e == Encounter.SILENT_HERD)
                        for (var c : h.player().m_284548_().m_45976_(Animal.class, h.player().m_20191_().m_82400_(16))) closest = Math.min(closest, c.m_20280_(h.player()));
                }
                if (e == Encounter.SILENT_HERD) assertTrue(closest < 25, "the herd comes to the player");
                String shown = String.join("\n", h.out.subList(from, h.out.size()));
                assertTrue(shown.contains(SHOWS.get(e)), e + " shows " + SHOWS.get(e));
                assertFalse(shown.contains("could not do that") || Director.manual(h.player()), e + " ended");
            }
        }
    }

    @Test
    void dialogueLinesFollowEncounters() throws Exception {
        var lines = JsonParser.parseReader(new InputStreamReader(WorldTest.class.getResourceAsStream("/assets/cry_0/dialogue_ru.json"),
            StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonArray("whisper");
        try (Host h = new Host("Listener")) {
            h.run("op 2");
            String prefix = "Listener | [chat] <CRY_0> ";
            java.util.function.Supplier<java.util.Optional<String>> said = () -> h.out.stream().filter(l -> l.startsWith(prefix) && !l.contains("WWW")).findFirst();
            for (int i = 0; i < 30 && said.get().isEmpty(); i++) h.run("/cry0 event whisper", "tick 220");
            String line = said.get().orElseThrow().substring(prefix.length());
            assertTrue(lines.toString().contains("\"" + line.replace("Listener", "{player}") + "\""), line);
            assertTrue(h.state().m_128454_("nextChat") > h.server.m_129783_().m_46467_() + 1500, "quiet after a line");
        }
    }

    @Test
    void playerReactionsReachTheDirector() {
        try (Host h = new Host("Actor")) {
            h.run("tick 1s", "break 0 63 3", "place torch 2 64 2", "place oak_door 3 64 0", "use 3 64 0", "place red_bed 1 64 1", "time night", "use 1 64 1");
            assertTrue(h.saw("[sleep] Actor is sleeping"), "no denial in phase 0");
            for (String stamp : new String[] {"mine", "torch", "door"}) assertEquals(20, h.state().m_128451_(stamp), stamp);
            h.run("op 2", "/cry0 phase fright", "use 1 64 1", "tick 1s");
            assertTrue(h.saw("[wake] Actor left the bed") && h.saw("use: fail") && h.state().m_128461_("lastEvent").equals("bed_denied"));
            int age = h.state().m_128451_("age");
            h.run("kill", "respawn");
            assertEquals(age + 1800, h.state().m_128451_("next"), "a respawned player keeps the story and gets a pause");
            for (String[] step : new String[][] {{"join Alex", "as Alex op 2", "as Alex /cry0 event silhouette", "leave Alex"}, {"/cry0 event silhouette", "kill"},
                {"respawn", "/cry0 event silhouette", "dimension nether"}}) {
                long removed = h.count("[removed] CRY_0");
                h.run(step);
                assertEquals(removed + 1, h.count("[removed] CRY_0"), step[step.length - 1] + " ends the player's scene");
            }
        }
    }

    @Test
    void chaosKeepsItsBudgetAndProtectedBlocks() {
        try (Host h = new Host("Mason")) {
            ServerLevel level = h.player().m_284548_();
            int changed = 0;
            for (int i = 0; i < 60; i++) if (Chaos.change(level, new BlockPos(20 + i, 62, 20), Blocks.f_50016_.m_49966_(), null)) changed++;
            assertEquals(48, changed);
            h.run("tick 1", "setblock 30 64 30 crying_obsidian", "setblock 31 64 30 chest");
            for (BlockPos p : new BlockPos[] {new BlockPos(30, 64, 30), new BlockPos(31, 64, 30), new BlockPos(32, Level.MIN_Y, 30), new BlockPos(33, 319, 30)})
                assertFalse(Chaos.change(level, p, Blocks.f_50069_.m_49966_(), null), p.toString());
            assertTrue(Chaos.fold(level, new BlockPos(40, 62, 40), new BlockPos(40, 64, 40)));
            assertTrue(level.m_8055_(new BlockPos(40, 64, 40)).m_60713_(Blocks.f_50493_) && level.m_8055_(new BlockPos(40, 62, 40)).m_60795_());
            assertFalse(Chaos.fold(level, new BlockPos(1, 63, 0), new BlockPos(1, 65, 0)), "no fold next to a player");
            h.run("op 2", "/cry0 summon", "tick 100");
            assertTrue(RealityWarp.active(h.player()), "CRY_0's wave opens a warp field");
            h.run("attack " + level.entityList().stream().filter(CryEntity.class::isInstance).findFirst().orElseThrow().m_19879_() + " 1000", "tick 25", "jump");
            assertTrue(h.player().m_20184_().f_82480_ > 0.42 && h.saw("Mason got slow_falling"), "the warp turns the jump");
        }
    }

    @Test
    void theFalseJoinComesGoesAndStays() {
        try (Host h = new Host("Lister")) {
            h.run("op 2", "/cry0 event false_join", "tick 20");
            assertTrue(h.saw("Lister | [tab+] [CRY_0]") && h.saw("Lister | [chat] CRY_0 joined the game"));
            h.run("/cry0 stop");
            String gone = "Lister | [tab-] [" + FalseJoin.ID + "]";
            assertEquals(1, h.count(gone), "a stopped scene takes the entry away");
            h.run("tick 600", "/cry0 stop", "join Alex", "tick 20", "leave Alex", "join Alex", "tick 20");
            assertEquals(1, h.count(gone), "permanent after level time 600");
            assertEquals(2, h.count("Lister | [chat] CRY_0 joined the game"));
            assertEquals(2, h.count("Alex | [tab+] [CRY_0]"), "shown again after a rejoin");
            assertEquals(1, h.count("Alex | [chat] CRY_0 joined the game"), "announced once");
        }
    }
}
