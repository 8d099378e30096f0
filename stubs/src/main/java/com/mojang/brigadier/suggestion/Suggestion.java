// Stand-in for brigadier's Suggestion: a proposed text and where it starts.
package com.mojang.brigadier.suggestion;

public class Suggestion {
    private final int start;
    private final String text;
    Suggestion(int s, String t) { start = s; text = t; }
    public int getStart() { return start; }
    public String getText() { return text; }
}
