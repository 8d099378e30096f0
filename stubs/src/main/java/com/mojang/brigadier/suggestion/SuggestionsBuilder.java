// Stand-in for brigadier's SuggestionsBuilder: collects proposals for the input.
package com.mojang.brigadier.suggestion;

import java.util.*;
import java.util.concurrent.CompletableFuture;

public class SuggestionsBuilder {
    private final String in;
    private final int start;
    private final List<Suggestion> list = new ArrayList<>();
    public SuggestionsBuilder(String input, int s) { in = input; start = s; }
    public String getInput() { return in; }
    public int getStart() { return start; }
    public String getRemaining() { return in.substring(start); }
    public String getRemainingLowerCase() { return getRemaining().toLowerCase(Locale.ROOT); }
    public SuggestionsBuilder suggest(String t) { list.add(new Suggestion(start, t)); return this; }
    public Suggestions build() { return new Suggestions(List.copyOf(list)); }
    public CompletableFuture<Suggestions> buildFuture() { return CompletableFuture.completedFuture(build()); }
}
