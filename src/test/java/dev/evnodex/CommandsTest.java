package dev.evnodex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/** The /cry0 commands typed at the console, and the story from the first chapter to the ritual. */
class CommandsTest {
    @Test
    void everySubcommandAnswersAnOperator() {
        try (Host h = new Host("Op")) {
            h.run("op 2", "join Alex", "/cry0 ai-consent", "/cry0 title Смотри", "/cry0 glitch", "/cry0 double",
                "/cry0 double Alex survivor", "/cry0 double Alex impostor", "/cry0 chaos", "/cry0 summon", "/cry0 status", "/cry0 journal",
                "/cry0 phase hunt", "/cry0 demo", "/cry0 event fog_wall", "/cry0 stop", "/cry0 start", "/cry0 ai-revoke");
            for (String reply : new String[] {"Op | [chat] Ты разрешил", "Op | [title] Смотри",
                "Op | [chat] <CRY_0> WWWW", "[spawn] Echo", "[spawn] Survivor", "[spawn] Impostor", "Op | [cry_0:effects] Effect[mode=3, ticks=140]",
                "[spawn] CRY_0", "Op | [chat] CRY_0 • ", "Op | [chat] Архив пуст.", "Op | [chat] CRY_0: режим hunt", "Op | [chat] Демо: силуэт",
                "Op | [chat] Событие запущено: fog_wall.", "Op | [chat] CRY_0: события для тебя остановлены.", "Op | [chat] CRY_0: наблюдение возобновлено."})
                assertTrue(h.saw(reply), reply);
            assertFalse(h.state().m_128471_("aiConsent") || h.state().m_128471_("paused"));
        }
    }

    @Test
    void operatorCommandsAreRefusedBelowLevelTwo() {
        try (Host h = new Host("Guest")) {
            for (String c : new String[] {"title x", "glitch", "double", "chaos", "summon", "stop", "start", "demo", "event red_sky", "phase hunt"})
                h.run("/cry0 " + c);
            assertEquals(10, h.count("Guest | [error] Unknown or incomplete command"));
            h.run("/cry0 status", "/cry0 journal", "/cry0 ai-consent");
            assertEquals(10, h.count("[error]"));
        }
    }

    @Test
    void errorRepliesAndSuggestions() {
        try (Host h = new Host("Typo")) {
            h.run("op 2", "/cry0 event nope", "/cry0 phase sideways", "/cry0 double Nobody", "suggest /cry0 phase ", "suggest /cry0 event w",
                "suggest /cry0 talk ", "gamemode spectator", "/cry0 event red_sky", "gamemode survival", "kill", "/cry0 event red_sky");
            for (String line : new String[] {"[error] Нет события: nope", "[error] Режимы: watch, fright, hunt, wave, auto", "[error] No player was found",
                "suggestions: watch, fright, hunt, wave, auto", "suggestions: whisper, wave", "suggestions: CRY_0"})
                assertTrue(h.saw(line), line);
            assertEquals(2, h.count("[error] Событие недоступно мёртвому игроку или наблюдателю."));
        }
    }

    @Test
    void phaseAutoAndStopKeepTheirFlagsThroughCleanup() {
        try (Host h = new Host("Flags")) {
            h.run("op 2", "/cry0 phase wave");
            assertEquals(3, Director.phase(h.state()));
            h.run("/cry0 phase auto", "/cry0 stop", "tick 1m");
            assertFalse(h.state().m_128441_("forcedPhase"));
            assertTrue(h.state().m_128471_("paused") && h.state().m_128451_("age") == 0, "a paused player does not age");
        }
    }

    @Test
    void theStoryFromTheFirstChapterToTheRitual() {
        try (Host h = new Host("Reader")) {
            h.run("op 2", "place crying_obsidian 2 64 0", "/cry0 event archive", "hold echo_shard", "use 2 64 0");
            assertTrue(h.saw("Reader | [actionbar] Камень ждёт пять записей. Найдено: 1/5."));
            var inventory = h.player().m_150109_().items;
            ItemStack book = inventory.stream().filter(s -> s.m_150930_(Items.f_42615_)).findFirst().orElseThrow();
            CompoundTag tag = book.getTag();
            assertEquals("CRY_0 / Запись 0", tag.m_128461_("title"));
            assertEquals("Наблюдатель", tag.m_128461_("author"));
            assertEquals(2, tag.getList("pages").size());
            assertTrue(tag.getList("pages").getString(0).startsWith("{\"text\":\"ЗАПИСЬ 0 / НАБЛЮДАТЕЛЬ"));
            assertTrue(inventory.stream().anyMatch(s -> s.m_150930_(Items.f_42754_)), "the first chapter also gives crying obsidian");
            for (int i = 0; i < 4; i++) h.run("/cry0 event archive");
            h.run("/cry0 journal", "dimension nether", "place crying_obsidian 2 64 0", "use 2 64 0", "dimension overworld", "use 2 64 0");
            assertEquals(5, h.state().m_128451_("chapter"));
            assertEquals(2, inventory.stream().filter(s -> s.m_150930_(Items.f_42615_)).mapToInt(ItemStack::getCount).max().orElse(0));
            assertEquals(2, h.count("Reader | [actionbar] Дверь откроется ночью в обычном мире."));
            h.run("time night", "use 2 64 0", "use 2 64 0");
            assertTrue(h.state().m_128471_("resolved") && h.saw("Reader | [chat] [АРХИВ ЗАКРЫТ]"));
            assertEquals(1, h.count("[АРХИВ ЗАКРЫТ]"));
            assertTrue(h.player().m_21205_().m_41619_(), "the held shard is taken");
        }
    }

    @Test
    void theLostKeyIsCraftedAsTheLastPageSays() {
        try (Host h = new Host("Maker")) {
            h.state().m_128405_("chapter", 5);
            h.run("give amethyst_shard", "give paper", "craft echo_shard", "give ghast_tear", "craft echo_shard", "craft echo_shard");
            assertEquals(2, h.count("no recipe for echo_shard"), "nothing without all three, and each is used up");
            h.run("place crying_obsidian 2 64 0", "time night", "hold echo_shard", "use 2 64 0");
            assertTrue(h.state().m_128471_("resolved") && h.player().m_21205_().m_41619_(), "the crafted shard opens the archive");
        }
    }
}
