// Stand-in for brigadier's RequiredArgumentBuilder: builds a named, typed value node.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.mojang.brigadier.tree.ArgumentCommandNode;

public class RequiredArgumentBuilder<S, T> extends ArgumentBuilder<S, RequiredArgumentBuilder<S, T>> {
    private final String name;
    private final ArgumentType<T> type;
    private SuggestionProvider<S> sp;
    private RequiredArgumentBuilder(String n, ArgumentType<T> t) { name = n; type = t; }
    public static <S, T> RequiredArgumentBuilder<S, T> argument(String name, ArgumentType<T> type) { return new RequiredArgumentBuilder<>(name, type); }
    public RequiredArgumentBuilder<S, T> suggests(SuggestionProvider<S> p) { sp = p; return this; }
    public ArgumentCommandNode<S, T> build() { return fill(new ArgumentCommandNode<>(name, type, sp, cmd, req)); }
}
