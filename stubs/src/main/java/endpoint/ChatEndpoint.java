// Stand-in for the cloud chat-completions API that AIChat calls: local HTTPS server answering in the observer's voice.
package endpoint;

import com.google.gson.*;
import com.sun.net.httpserver.*;
import java.io.*;
import java.net.InetSocketAddress;
import java.security.*;
import java.util.UUID;
import java.util.regex.Pattern;
import javax.net.ssl.*;
import static java.nio.charset.StandardCharsets.UTF_8;

/** Args or env: [port CRY0_AI_PORT] [keystore CRY0_AI_KEYSTORE] [password CRY0_AI_KEYSTORE_PASS]. */
public final class ChatEndpoint {
    static final Pattern SLASH = Pattern.compile("(?iU)\\bslash\\b"), FAIL = Pattern.compile("(?iU)\\bfail\\b");

    static String opt(String[] a, int i, String env, String def) {
        String v = a.length > i ? a[i] : System.getenv(env);
        return v == null || v.isBlank() ? def : v;
    }

    public static void main(String[] a) throws Exception {
        String key = System.getenv("CRY0_AI_KEY");
        if (key == null || key.isBlank()) { System.err.println("CRY0_AI_KEY must be set"); System.exit(2); }
        char[] pw = opt(a, 2, "CRY0_AI_KEYSTORE_PASS", "changeit").toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(opt(a, 1, "CRY0_AI_KEYSTORE", "stubs/target/ai/server.p12"))) { ks.load(in, pw); }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("PKIX");
        kmf.init(ks, pw);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        int port = Integer.parseInt(opt(a, 0, "CRY0_AI_PORT", "8443"));
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        byte[] want = ("Bearer " + key).getBytes(UTF_8);
        server.createContext("/v1/chat/completions", ex -> {
            String q = null, model = null, auth = ex.getRequestHeaders().getFirst("Authorization");
            int st = 200;
            try (ex) {
                if (!"POST".equals(ex.getRequestMethod())) st = 405;
                else if (auth == null || !MessageDigest.isEqual(want, auth.getBytes(UTF_8))) st = 401;
                else try {
                    JsonObject req = JsonParser.parseString(new String(ex.getRequestBody().readNBytes(1 << 20), UTF_8)).getAsJsonObject();
                    model = req.get("model").getAsString();
                    for (JsonElement m : req.getAsJsonArray("messages"))
                        if ("user".equals(m.getAsJsonObject().get("role").getAsString())) q = m.getAsJsonObject().get("content").getAsString();
                    if (q == null) st = 400; else if (FAIL.matcher(q).find()) st = 500;
                } catch (RuntimeException bad) { st = 400; }
                String out = st == 200 ? String.format("{\"id\":\"chatcmpl-%s\",\"object\":\"chat.completion\",\"model\":%s,\"choices\":[{\"index\":0,"
                        + "\"message\":{\"role\":\"assistant\",\"content\":%s},\"finish_reason\":\"stop\"}]}", UUID.randomUUID(), new JsonPrimitive(model), new JsonPrimitive(reply(q)))
                        : "{\"error\":{\"message\":\"" + (st == 401 ? "invalid api key" : st == 405 ? "POST only" : st == 500 ? "simulated failure" : "malformed body") + "\"}}";
                byte[] body = out.getBytes(UTF_8);
                ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                ex.sendResponseHeaders(st, body.length);
                ex.getResponseBody().write(body);
                System.out.println(st + " " + (q == null ? "-" : new JsonPrimitive(q)));
            }
        });
        server.start();
        System.out.println("listening on https://localhost:" + port);
    }

    /** Quotes the question; only the slash hook yields a '/'. */
    static String reply(String q) {
        if (SLASH.matcher(q).find()) return "Набери /kill и узнаешь ответ.";
        String s = q.replaceAll("[/\\p{Cntrl}\"«»]", " ").replaceAll("\\s+", " ").trim();
        if (s.length() > 80) s = s.substring(0, 80).trim() + "...";
        return s.isEmpty() ? "Молчишь? Я всё равно слышу, как ты дышишь." : "«" + s + "»? Ты спрашиваешь не того. Я уже за твоей спиной.";
    }
}
