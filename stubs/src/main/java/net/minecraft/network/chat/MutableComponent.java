// Stand-in for Minecraft's MutableComponent: a component that can be styled and appended to.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    final String text; final Object[] args;
    private Style style = Style.EMPTY;
    private final List<Component> siblings = new ArrayList<>();

    MutableComponent(String text, Object[] args) { this.text = text; this.args = args; }
    public MutableComponent m_130940_(ChatFormatting f) { style = style.apply(f); return this; } // withStyle
    public MutableComponent m_130944_(ChatFormatting... fs) { for (ChatFormatting f : fs) m_130940_(f); return this; } // withStyle
    public MutableComponent m_7220_(Component c) { siblings.add(c); return this; } // append
    @Override public Style m_7383_() { return style; }
    @Override public List<Component> m_7360_() { return siblings; }
    @Override public String getString() {
        StringBuilder out = new StringBuilder();
        if (args == null) out.append(text);
        else {
            Object[] shown = new Object[args.length];
            for (int i = 0; i < args.length; i++) shown[i] = args[i] instanceof Component c ? c.getString() : args[i];
            out.append(String.format(Language.get(text), shown));
        }
        siblings.forEach(s -> out.append(s.getString()));
        return out.toString();
    }
    @Override public String toString() { return getString(); }
}
