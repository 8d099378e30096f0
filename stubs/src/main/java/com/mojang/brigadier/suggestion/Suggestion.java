// Stand-in for brigadier's Suggestion: a proposed text.
package com.mojang.brigadier.suggestion;

public class Suggestion {
    private final String text;
    Suggestion(String t) { text = t; }
    public String getText() { return text; }
}
