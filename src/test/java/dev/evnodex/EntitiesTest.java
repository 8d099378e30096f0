package dev.evnodex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attributes;

/** CRY_0 and the doubles acting in the world. */
class EntitiesTest {
    private static <T> T only(Host h, Class<T> type) {
        return h.player().m_284548_().entityList().stream().filter(type::isInstance).map(type::cast).reduce((a, b) -> b).orElse(null);
    }
    private static void wall(Host h, int x) {
        for (int z = -4; z <= 4; z++) for (int y = 64; y <= 67; y++) h.run("setblock " + x + " " + y + " " + z + " stone");
    }

    @Test
    void aStalkerFreezesWhileWatchedThenClosesInAndRelocates() {
        try (Host h = new Host("Watcher")) {
            h.run("op 2", "/cry0 event silhouette");
            CryEntity cry = only(h, CryEntity.class);
            var start = cry.m_20182_();
            h.run("look at " + cry.m_20185_() + " " + (cry.m_20186_() + 2) + " " + cry.m_20189_(), "tick 40");
            assertTrue(cry.m_20182_().m_82557_(start) < 0.01, "frozen while watched");
            h.run("look " + (cry.m_146908_()) + " 0", "tick 100");
            assertTrue(cry.m_20280_(h.player()) < start.m_82557_(h.player().m_20182_()) || h.saw("[particles] minecraft:reverse_portal"), "closes in");
            h.run("tick 400");
            assertTrue(h.saw("[particles] minecraft:reverse_portal x25"), "relocates when too close");
            assertEquals(0, cry.mode());
        }
    }

    @Test
    void openCombatShootsStrikesAndBreachesWalls() {
        try (Host h = new Host("Duelist")) {
            h.run("summon cry_0:cry 12.5 64 0.5", "tp 0.5 64 0.5", "tick 60");
            assertTrue(h.saw("[spawn] arrow"), "archery at range");
            CryEntity cry = only(h, CryEntity.class);
            assertEquals(CryCombat.Tactic.ARCHERY, cry.combat().tactic());
            wall(h, 6);
            h.run("tick 300");
            assertTrue(h.out.stream().anyMatch(l -> l.matches("\\[block] 6 6\\d -?\\d minecraft:stone -> minecraft:air")), "breaks through the wall");
            int from = h.out.size();
            h.run("kill", "respawn", "tp 0.5 64 0.5", "summon cry_0:cry 3.5 64 0.5", "tick 1");
            CryEntity close = only(h, CryEntity.class);
            h.run("tick 20");
            assertEquals(CryCombat.Tactic.MELEE, close.combat().tactic());
            assertTrue(h.out.subList(from, h.out.size()).stream().anyMatch(l -> l.matches("\\[hurt] Duelist #\\d+ at .* from CRY_0 .*")), "melee close");
        }
    }

    @Test
    void aRaisedShieldMakesItFlankAndADrawnBowMakesItDodge() {
        try (Host h = new Host("Archer")) {
            h.run("tp 0.5 64 0.5", "summon cry_0:cry 4.5 64 0.5", "give shield", "give bow", "hold shield", "use");
            CryEntity cry = only(h, CryEntity.class);
            assertTrue(within(h, 20, () -> cry.combat().tactic() == CryCombat.Tactic.FLANK), "flanks a raised shield");
            h.run("release", "hold bow", "tp 0.5 64 -9.5", "use");
            assertTrue(within(h, 80, () -> cry.combat().tactic() == CryCombat.Tactic.DODGE), "dodges a drawn bow");
        }
    }
    private static boolean within(Host h, int ticks, java.util.function.BooleanSupplier seen) {
        for (int i = 0; i < ticks; i++) {
            h.run("tick 1");
            if (seen.getAsBoolean()) return true;
        }
        return false;
    }

    @Test
    void aHitEnragesItsDeathDropsAShardAndALostBindEndsIt() {
        try (Host h = new Host("Hunter")) {
            h.run("op 2", "/cry0 event wave", "tick 1");
            CryEntity cry = only(h, CryEntity.class);
            assertEquals(3, cry.mode());
            h.run("attack " + cry.m_19879_() + " 55", "tick 1");
            assertEquals(2, cry.mode(), "a hit switches to combat");
            assertEquals(0.38, cry.m_21051_(Attributes.f_22279_).getValue(), 1e-9, "enraged below half health");
            h.run("tick 20", "attack " + cry.m_19879_() + " 100");
            assertTrue(h.saw("[spawn] item (1 minecraft:echo_shard)"));
            h.run("/cry0 event silhouette", "kill", "tick 1");
            assertNull(only(h, CryEntity.class), "a finite bind ends with its player");
        }
    }

    @Test
    void doublesCopyThePlayerAndTurnOnHimInTime() {
        try (Host h = new Host("Original")) {
            h.run("op 2", "/cry0 double", "tick 100");
            DoubleEntity echo = only(h, DoubleEntity.class);
            assertTrue(echo.skinId().equals(h.player().m_20148_()) && echo.m_5448_() == null);
            h.run("/cry0 double Original impostor", "tick 100");
            DoubleEntity impostor = only(h, DoubleEntity.class);
            assertNull(impostor.m_5448_());
            h.run("tick 25");
            assertTrue(impostor.m_5448_() == h.player(), "hostile after 120");
            h.run("tick 200");
            assertTrue(h.saw("[hurt] Original #") && h.saw("from Impostor"));
            h.run("respawn", "/cry0 double Original survivor", "tick 20");
            DoubleEntity survivor = only(h, DoubleEntity.class);
            assertFalse(survivor.m_21205_().m_41619_() || survivor.m_6844_(EquipmentSlot.CHEST).m_41619_(), "armed and armoured");
            h.run("tick 250");
            assertNull(survivor.m_5448_());
            h.run("tick 40");
            assertTrue(survivor.m_5448_() == h.player(), "hostile after 300");
            h.run("reload");
            DoubleEntity reloaded = only(h, DoubleEntity.class);
            assertTrue(reloaded != survivor && reloaded.skinId().equals(h.player().m_20148_()) && !reloaded.m_21205_().m_41619_());
        }
    }

    @Test
    void aStuckSurvivorBreaksThrough() {
        try (Host h = new Host("Hider")) {
            h.run("op 2", "tp 0.5 64 0.5", "/cry0 double Hider survivor", "tick 302");
            only(h, DoubleEntity.class).m_6021_(10.5, 64, 0.5);
            for (int z = -2; z <= 2; z++) for (int y = 64; y <= 66; y++)
                h.run("setblock 7 " + y + " " + z + " stone", "setblock 8 " + y + " " + z + " stone", "setblock 12 " + y + " " + z + " stone", "setblock " + (8 + Math.abs(z)) + " " + y + " " + (z < 0 ? -2 : 2) + " stone");
            h.run("tick 300");
            assertTrue(h.out.stream().anyMatch(l -> l.matches("\\[block] [78] 6[456] -?[01] minecraft:stone -> minecraft:air")), "breaks the blocks in its way");
        }
    }
}
