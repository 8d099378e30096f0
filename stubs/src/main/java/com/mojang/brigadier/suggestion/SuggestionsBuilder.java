// Stand-in for brigadier's SuggestionsBuilder: collects proposals for the input.
package com.mojang.brigadier.suggestion;

import java.util.*;
import java.util.concurrent.CompletableFuture;

public class SuggestionsBuilder {
    private final String in;
    private final int start;
    private final List<Suggestion> list = new ArrayList<>();
    public SuggestionsBuilder(String input, int s) { in = input; start = s; }
    public String getRemainingLowerCase() { return in.substring(start).toLowerCase(Locale.ROOT); }
    public SuggestionsBuilder suggest(String t) { list.add(new Suggestion(t)); return this; }
    public Suggestions build() { return new Suggestions(List.copyOf(list)); }
    public CompletableFuture<Suggestions> buildFuture() { return CompletableFuture.completedFuture(build()); }
}
