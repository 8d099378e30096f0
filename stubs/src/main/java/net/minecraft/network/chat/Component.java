// Stand-in for Minecraft's Component: chat text, literal or translated, with style and siblings.
package net.minecraft.network.chat;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mojang.brigadier.Message;

import java.util.List;

public interface Component extends Message {
    /** literal */
    static MutableComponent m_237113_(String text) { return new MutableComponent(text, null); }
    /** translatable */
    static MutableComponent m_237110_(String key, Object... args) { return new MutableComponent(key, args); }
    Style m_7383_(); // getStyle
    List<Component> m_7360_(); // getSiblings
    @Override String getString();

    class Serializer {
        /** toJson */
        public static String m_130703_(Component c) { return json(c).toString(); }

        private static JsonObject json(Component c) {
            MutableComponent m = (MutableComponent) c;
            JsonObject o = new JsonObject();
            if (m.args == null) o.addProperty("text", m.text);
            else {
                o.addProperty("translate", m.text);
                JsonArray with = new JsonArray();
                for (Object arg : m.args) if (arg instanceof Component a) with.add(json(a)); else with.add(String.valueOf(arg));
                o.add("with", with);
            }
            if (m.m_7383_().color() != null) o.addProperty("color", String.format("#%06X", m.m_7383_().color().value()));
            if (m.m_7383_().obfuscated()) o.addProperty("obfuscated", true);
            if (!m.m_7360_().isEmpty()) { JsonArray extra = new JsonArray(); m.m_7360_().forEach(s -> extra.add(json(s))); o.add("extra", extra); }
            return o;
        }
    }
}
