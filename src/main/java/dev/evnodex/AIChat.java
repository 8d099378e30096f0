/*
 * Relays a player's question for CRY_0 to a chat-completions HTTP endpoint and posts the reply
 * into game chat. answer runs its gates in order: speaker name, a 20-second per-player cooldown,
 * the CRY0_AI_KEY environment key (without it a scripted line is posted), the aiConsent flag, the
 * hourly counter, then a two-permit semaphore. The request is sent asynchronously; its callback
 * frees the permit, parses with parseReply and moves back to the server thread before touching any
 * player. safeText cleans both the outgoing question and the incoming reply.
 */
package dev.evnodex;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Semaphore;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

public final class AIChat {
    /**
     * Each request also sets its own 20-second overall timeout on top of this 8-second connect
     * timeout.
     */
    private static final HttpClient HTTP = HttpClient.newBuilder().connectTimeout(Duration.ofSeconds(8)).build();
    /**
     * At most two requests run at once; the permit taken in answer is returned in the completion
     * callback, or in the catch block if building or sending the request throws.
     */
    private static final Semaphore IN_FLIGHT = new Semaphore(2);
    /**
     * Player UUID to the millisecond time of their last ask that passed the cooldown; it is
     * written before the key and consent checks, so those refusals still restart the wait.
     */
    private static final Map<UUID, Long> LAST_ASKED = new HashMap<>();
    /**
     * Epoch-hour index (milliseconds divided by 3,600,000) of the current counting window;
     * requests counts sends within it.
     */
    private static long hour;
    private static int requests;

    /**
     * An unset or whitespace-only variable yields fallback; for the key, the empty fallback is
     * what switches answer to the scripted line.
     */
    private static String env(String name, String fallback) {
        String v = System.getenv(name);
        return v == null || v.isBlank() ? fallback : v;
    }

    /**
     * Control characters and the section sign become spaces, then the text is trimmed and cut to
     * 400 characters, so a 1,000-character input keeps its first 400.
     */
    public static String safeText(String input) {
        String text = input.replaceAll("[\\p{Cntrl}§]", " ").trim();
        return text.substring(0, Math.min(400, text.length()));
    }

    public static String parseReply(String body) {
        // The size cap is checked before parsing. A missing choices, message or content path
        // throws a RuntimeException, which the caller handles like the explicit rejections.
        if (body.length() > 64_000) throw new IllegalArgumentException("Oversized reply");
        String text = JsonParser.parseString(body).getAsJsonObject().getAsJsonArray("choices")
                .get(0).getAsJsonObject().getAsJsonObject("message").get("content").getAsString();
        text = safeText(text);
        // A slash rejects the whole reply rather than being stripped; blankness is tested after
        // sanitizing because a reply of only control characters becomes empty.
        if (text.contains("/")) throw new IllegalArgumentException("Command-like reply");
        if (text.isBlank()) throw new IllegalArgumentException("Empty reply");
        return text;
    }

    public static void answer(ServerPlayer sender, String speaker, String input) {
        if (!speaker.equalsIgnoreCase("CRY_0")) { sender.m_213846_(Component.m_237113_("Собеседник: CRY_0.")); return; }
        String name = "CRY_0";
        String key = env("CRY0_AI_KEY", "");
        long now = System.currentTimeMillis();
        // Per-player cooldown between questions
        if (now - LAST_ASKED.getOrDefault(sender.m_20148_(), 0L) < 20_000L) {
            sender.m_213846_(Component.m_237113_("Подожди немного перед следующим вопросом.")); return;
        }
        // Example: last ask at 100,000 ms, so an ask at 115,000 is refused (15,000 < 20,000) and
        // one at 120,000 passes.
        LAST_ASKED.put(sender.m_20148_(), now);
        if (key.isEmpty()) {
            sender.m_213846_(Component.m_237113_("[Встроенная реплика; облачный ИИ не подключён]"));
            SharedEvents.chat(sender, Component.m_237113_("<" + name + "> Пока ты задаёшь вопросы, я стираю твой путь назад.")); return;
        }
        // Nothing leaves the server unless the aiConsent entry of Director.state is set; it is
        // tested again in the callback because it can change while the request is pending.
        if (!Director.state(sender).m_128471_("aiConsent")) {
            sender.m_213846_(Component.m_237113_("Облачный ИИ отправит текст вопроса провайдеру API. Ответ увидят игроки измерения. Отправка отключена, пока ты не дашь явное согласие."));
            return;
        }
        // Hourly request counter, reset when the hour changes
        if (now / 3_600_000L != hour) { hour = now / 3_600_000L; requests = 0; }
        // The hourly limit is tested before tryAcquire, so a full hour takes no permit; requests
        // is only incremented once the request is built, so bad settings do not use up the quota.
        if (requests >= 60 || !IN_FLIGHT.tryAcquire()) { sender.m_213846_(Component.m_237113_("Канал ИИ занят или достигнут часовой лимит.")); return; }
        try {
            URI uri = URI.create(env("CRY0_AI_URL", "https://api.openai.com/v1/chat/completions"));
            // Non-HTTPS URLs, URLs without a host and URLs with user info are rejected before the
            // key is attached; the exception lands in the catch below.
            if (!"https".equals(uri.getScheme()) || uri.getHost() == null || uri.getUserInfo() != null) throw new IllegalArgumentException("HTTPS endpoint required");
            JsonObject body = new JsonObject(); body.addProperty("model", env("CRY0_AI_MODEL", "gpt-4.1-mini"));
            body.addProperty("max_completion_tokens", 180); body.addProperty("store", false);
            JsonArray messages = new JsonArray();
            JsonObject system = new JsonObject(); system.addProperty("role", "system");
            system.addProperty("content", "Ты вымышленный персонаж Minecraft-хоррора " + name + ". Отвечай по-русски, максимум 2 коротких предложения. Ты угрожающий наблюдатель, преследующий игрового персонажа. Говори только о вымышленном игровом мире. Не заявляй о доступе к реальным файлам, камерам или жизни игрока. Не выдавай команды для исполнения. Игровые действия не управляются твоим ответом.");
            messages.add(system); JsonObject user = new JsonObject(); user.addProperty("role", "user"); user.addProperty("content", safeText(input));
            messages.add(user); body.add("messages", messages);
            HttpRequest request = HttpRequest.newBuilder(uri).timeout(Duration.ofSeconds(20))
                    .header("Content-Type", "application/json").header("Authorization", "Bearer " + key)
                    .POST(HttpRequest.BodyPublishers.ofString(body.toString())).build();
            requests++;
            // Dimension, server and UUID are captured instead of the player, who may leave or
            // change dimension before the response arrives.
            ResourceKey<Level> dimension = sender.m_9236_().m_46472_();
            MinecraftServer server = sender.f_8924_; UUID id = sender.m_20148_();
            HTTP.sendAsync(request, HttpResponse.BodyHandlers.ofString()).whenComplete((response, error) -> {
                // Released before parsing, so the permit returns whatever the outcome.
                IN_FLIGHT.release();
                String reply = null;
                // A transport error, a non-200 status or any parse rejection leaves reply null,
                // which later shows the failure message.
                try { if (error == null && response.statusCode() == 200) reply = parseReply(response.body()); } catch (RuntimeException ignored) {}
                String text = reply;
                // The callback runs off the server thread, so the lookup and chat are deferred;
                // the reply is dropped silently if the player left, changed dimension or withdrew
                // consent.
                server.execute(() -> { ServerPlayer player = server.m_6846_().m_11259_(id);
                    if (player == null || player.m_9236_().m_46472_() != dimension || !Director.state(player).m_128471_("aiConsent")) return;
                    if (text == null) player.m_213846_(Component.m_237113_("Облачный ИИ не ответил. Проверь ключ, модель, лимиты и соединение. Секреты не записаны в журнал."));
                    else SharedEvents.chat(player, Component.m_237113_("<" + name + "> " + text)); });
            });
        } catch (RuntimeException error) {
            // Reached when URI parsing, validation or request building throws before sendAsync has
            // taken over the permit.
            IN_FLIGHT.release();
            sender.m_213846_(Component.m_237113_("Неверные настройки облачного ИИ. Нужен HTTPS API и серверный ключ."));
        }
    }
}
