// Stand-in for brigadier's StringReader: a cursor over the command text.
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.*;

public class StringReader {
    private final String s;
    private int c;
    public StringReader(String s) { this.s = s; }
    public String getString() { return s; }
    public int getCursor() { return c; }
    public void setCursor(int c) { this.c = c; }
    public String getRemaining() { return s.substring(c); }
    public boolean canRead() { return c < s.length(); }
    public char peek() { return s.charAt(c); }
    public void skip() { c++; }
    public char read() { return s.charAt(c++); }

    public String readUnquotedString() {
        int b = c;
        for (char h; canRead() && ((h = peek()) >= '0' && h <= '9' || (h | 32) >= 'a' && (h | 32) <= 'z' || "_-.+".indexOf(h) >= 0); ) c++;
        return s.substring(b, c);
    }

    public String readString() throws CommandSyntaxException {
        if (!canRead() || peek() != '"' && peek() != '\'') return readUnquotedString();
        char q = read();
        StringBuilder b = new StringBuilder();
        for (char h; canRead(); b.append(h == '\\' && canRead() ? read() : h)) if ((h = read()) == q) return b.toString();
        throw new SimpleCommandExceptionType(new LiteralMessage("Unclosed quoted string")).createWithContext(this);
    }
}
