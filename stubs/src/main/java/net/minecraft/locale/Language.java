// Stand-in for Minecraft's Language: en_us translations, the game's few built-in keys plus every assets/*/lang/en_us.json on the class path.
package net.minecraft.locale;

import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public final class Language {
    private static Map<String, String> table;

    public static synchronized String get(String key) {
        if (table == null) {
            table = new HashMap<>(Map.of("chat.type.text", "<%s> %s", "multiplayer.player.joined", "%s joined the game",
                "multiplayer.player.left", "%s left the game"));
            try {
                for (URL url : Collections.list(Language.class.getClassLoader().getResources("META-INF/mods.toml"))) {
                    String modId = modId(url);
                    URL lang = new URL(url, "../assets/" + modId + "/lang/en_us.json");
                    try (var in = new InputStreamReader(lang.openStream(), StandardCharsets.UTF_8)) {
                        JsonParser.parseReader(in).getAsJsonObject().entrySet().forEach(e -> table.put(e.getKey(), e.getValue().getAsString()));
                    } catch (java.io.IOException ignored) { }
                }
            } catch (java.io.IOException ignored) { }
        }
        return table.getOrDefault(key, key);
    }

    /** The first modId = "..." line of a mods.toml. */
    public static String modId(URL modsToml) throws java.io.IOException {
        try (var in = modsToml.openStream()) {
            for (String line : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("\n"))
                if (line.trim().startsWith("modId")) return line.substring(line.indexOf('"') + 1, line.lastIndexOf('"'));
        }
        throw new java.io.IOException("No modId in " + modsToml);
    }

    /** The translated name of a registry entry, or its id's path when untranslated. */
    public static String name(ResourceLocation id, String kind) {
        String key = kind + "." + id.m_135827_() + "." + id.m_135815_().replace('/', '.'), name = get(key);
        return name.equals(key) ? id.m_135815_() : name;
    }
}
