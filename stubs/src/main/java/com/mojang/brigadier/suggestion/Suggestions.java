// Stand-in for brigadier's Suggestions: a list of completion proposals.
package com.mojang.brigadier.suggestion;

import java.util.List;
import java.util.concurrent.CompletableFuture;

public class Suggestions {
    private final List<Suggestion> list;
    Suggestions(List<Suggestion> l) { list = l; }
    public List<Suggestion> getList() { return list; }
    public static CompletableFuture<Suggestions> empty() { return CompletableFuture.completedFuture(new Suggestions(List.of())); }
}
