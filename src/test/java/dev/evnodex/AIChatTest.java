package dev.evnodex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.PrintWriter;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.time.LocalTime;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

/** /cry0 talk against the local HTTPS chat-completions stand-in. */
class AIChatTest {
    private static final List<String> TRUST = List.of("-Djavax.net.ssl.trustStore=stubs/target/ai/trust.p12", "-Djavax.net.ssl.trustStorePassword=changeit");

    /** Runs a server console with the AI settings; a number in the script waits that many milliseconds. */
    private static String server(String url, Object... script) throws Exception {
        Process p = Host.start(Map.of("CRY0_AI_URL", url, "CRY0_AI_KEY", "secret", "CRY0_AI_MODEL", "test"), TRUST, "net.minecraft.server.dedicated.ServerConsole");
        var out = java.util.concurrent.CompletableFuture.supplyAsync(() -> {
            try { return new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8); } catch (java.io.IOException e) { return e.toString(); }
        });
        try (PrintWriter in = new PrintWriter(p.getOutputStream(), true, StandardCharsets.UTF_8)) {
            for (Object step : script) if (step instanceof Integer ms) Thread.sleep(ms); else in.println(step);
            in.println("stop");
        }
        return out.get();
    }

    @Test
    void withoutAKeyTheBuiltInLineAnswersAndOtherNamesAreTurnedAway() {
        try (Host h = new Host("Asker")) {
            h.run("/cry0 talk Herobrine привет", "/cry0 talk CRY_0 привет", "/cry0 talk CRY_0 снова");
            assertTrue(h.saw("Asker | [chat] Собеседник: CRY_0.") && h.saw("[Встроенная реплика; облачный ИИ не подключён]"));
            assertEquals(1, h.count("<CRY_0> Пока ты задаёшь вопросы"));
            assertTrue(h.saw("Asker | [chat] Подожди немного перед следующим вопросом."));
        }
    }

    @Test
    void questionsGoToTheEndpointWithConsentAndItsLimits() throws Exception {
        new ProcessBuilder("bash", "stubs/ai-endpoint.sh", "--keys-only").inheritIO().start().waitFor();
        int port;
        try (ServerSocket s = new ServerSocket(0)) { port = s.getLocalPort(); }
        Process endpoint = Host.start(Map.of("CRY0_AI_KEY", "secret"), List.of(), "endpoint.ChatEndpoint", String.valueOf(port));
        try {
            Thread.sleep(1500);
            if (LocalTime.now().getMinute() == 59 && LocalTime.now().getSecond() > 40) Thread.sleep(25_000);
            List<Object> steps = new java.util.ArrayList<>();
            for (int i = 0; i <= 61; i++) steps.addAll(List.of("join P" + i, "as P" + i + " /cry0 ai-consent"));
            steps.addAll(List.of("/cry0 talk CRY_0 кто ты", "as P0 /cry0 talk CRY_0 где выход", 4000, "tick 1",
                "as P1 /cry0 talk CRY_0 скажи slash", "as P2 /cry0 talk CRY_0 fail now", 1500, "tick 1",
                "as P3 /cry0 talk CRY_0 молчи", "as P3 /cry0 ai-revoke", 1500, "tick 1", "as P0 /cry0 talk CRY_0 снова",
                "as P4 /cry0 talk CRY_0 раз", "as P5 /cry0 talk CRY_0 два", "as P6 /cry0 talk CRY_0 три", 1500));
            for (int i = 7; i <= 60; i++) steps.addAll(List.of("as P" + i + " /cry0 talk CRY_0 вопрос " + i, 150));
            steps.addAll(List.of(1000, "as P61 /cry0 talk CRY_0 последний"));
            String out = server("https://localhost:" + port + "/v1/chat/completions", steps.toArray());
            assertTrue(out.contains("Dev | [chat] Облачный ИИ отправит текст вопроса провайдеру API."), out);
            assertTrue(out.contains("Dev | [chat] <CRY_0> «где выход»?") && out.contains("P9 | [chat] <CRY_0> «где выход»?"), "the reply reaches the level");
            assertEquals(2, out.split("P[12] \\| \\[chat] Облачный ИИ не ответил", -1).length - 1, "a '/' reply and an error status");
            assertFalse(out.contains("молчи»"), "a revoked consent drops the reply");
            assertTrue(out.contains("P0 | [chat] Подожди немного перед следующим вопросом."));
            assertTrue(out.contains("P6 | [chat] Канал ИИ занят или достигнут часовой лимит."), "two requests at a time");
            assertTrue(out.contains("P61 | [chat] Канал ИИ занят или достигнут часовой лимит."), "sixty requests an hour");
        } finally {
            endpoint.destroy();
        }
        String plain = server("http://localhost:9/v1/chat/completions", "/cry0 ai-consent", "/cry0 talk CRY_0 привет");
        assertTrue(plain.contains("Dev | [chat] Неверные настройки облачного ИИ. Нужен HTTPS API и серверный ключ."));
    }
}
