/*
 * Loads ten lines per Encounter from dialogue_ru.json at startup and speaks them as chat from
 * CRY_0. say walks each player's lines in order from a random start, keeps the counter in Director
 * state, and then quiets every audience member for a while. maybeQueue rolls a chance and stores a
 * pending group with a delay. tick counts that delay down on each call and then speaks, while
 * cancel clears the pending line.
 */
package dev.evnodex;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

/** Ten lines per encounter, cycled per player from a random starting line. */
public final class Dialogue {
    private static final Map<Encounter, List<String>> LINES = new EnumMap<>(Encounter.class);

    public static void load() {
        try (var input = Dialogue.class.getResourceAsStream("/assets/" + EvnoDex.ID + "/dialogue_ru.json")) {
            if (input == null) throw new IllegalStateException("Missing CRY_0 dialogue");
            var root = JsonParser.parseReader(new InputStreamReader(input, StandardCharsets.UTF_8))
                .getAsJsonObject();
            var unique = new HashSet<String>();
            for (Encounter encounter : Encounter.values()) {
                var lines = new ArrayList<String>();
                for (JsonElement element : root.getAsJsonArray(encounter.key()))
                    lines.add(element.getAsString());
                if (lines.size() != 10) throw new IllegalStateException("Invalid dialogue group: " + encounter);
                unique.addAll(lines);
                LINES.put(encounter, List.copyOf(lines));
            }
            // A duplicate anywhere, even across groups, shrinks the set below ten per encounter
            // and aborts loading.
            if (unique.size() != Encounter.values().length * 10)
                throw new IllegalStateException("Expected 10 unique lines per event");
        } catch (IOException exception) {
            throw new IllegalStateException("Cannot read CRY_0 dialogue", exception);
        }
    }

    public static void say(ServerPlayer player, Encounter encounter) {
        var state = Director.state(player);
        String key = "line_" + encounter.key();
        int next = state.m_128451_(key);
        if (!state.m_128441_(key)) next = player.m_217043_().m_188503_(10);
        String text = LINES.get(encounter).get(Math.floorMod(next, 10)).replace("{player}",
            player.m_36316_().getName());
        state.m_128405_(key, next + 1);
        SharedEvents.chat(player, Component.m_237110_("chat.type.text",
            Component.m_237113_("CRY_0"), Component.m_237113_(text)));
        // The quiet window is 1,800 ticks plus an m_188503_(1_201) draw. It is written to every
        // audience member, so one line quiets them all.
        long quietUntil = player.m_9236_().m_46467_() + 1_800L + player.m_217043_().m_188503_(1_201);
        for (ServerPlayer viewer : SharedEvents.audience(player))
            Director.state(viewer).m_128356_("nextChat", quietUntil);
    }

    public static void maybeQueue(ServerPlayer player, Encounter encounter) {
        var state = Director.state(player);
        if (state.m_128441_("pendingLine") || player.m_9236_().m_46467_() < state.m_128454_("nextChat")) return;
        // The float roll must fall below the chance: 0.65 for WHISPER, 0.45 for FALSE_JOIN and
        // 0.30 otherwise.
        float chance = encounter == Encounter.WHISPER ? 0.65F
            : encounter == Encounter.FALSE_JOIN ? 0.45F : 0.30F;
        if (player.m_217043_().m_188501_() >= chance) return;
        state.m_128359_("pendingLine", encounter.key());
        // FALSE_JOIN waits 15 plus a draw bounded by 26 tick calls, and every other group waits 3
        // plus a draw bounded by 8.
        state.m_128405_("lineDelay", encounter == Encounter.FALSE_JOIN
            ? 15 + player.m_217043_().m_188503_(26) : 3 + player.m_217043_().m_188503_(8));
    }

    public static void tick(ServerPlayer player) {
        var state = Director.state(player);
        if (!state.m_128441_("pendingLine")) return;
        // && binds tighter than ||, so a dead player always cancels and a resolved one cancels
        // only without manual.
        if (!player.m_6084_() || state.m_128471_("resolved") && !Director.manual(player)) {
            cancel(player); return;
        }
        int delay = state.m_128451_("lineDelay") - 1;
        state.m_128405_("lineDelay", delay);
        if (delay > 0) return;
        String group = state.m_128461_("pendingLine");
        // Clearing first means a group name that makes valueOf throw is dropped instead of retried
        // on every call.
        cancel(player);
        try {
            say(player, Encounter.valueOf(group.toUpperCase(Locale.ROOT)));
        } catch (IllegalArgumentException ignored) {
        }
    }

    public static void cancel(ServerPlayer player) {
        Director.state(player).m_128473_("pendingLine");
    }
}
