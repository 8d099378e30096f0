// Stand-in for brigadier's ArgumentCommandNode: a node reading a named, typed value.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import java.util.function.Predicate;

public class ArgumentCommandNode<S, T> extends CommandNode<S> {
    private final ArgumentType<T> type;
    private final SuggestionProvider<S> sp;
    public ArgumentCommandNode(String n, ArgumentType<T> t, SuggestionProvider<S> p, Command<S> c, Predicate<S> r) { super(n, c, r); type = t; sp = p; }
    public ArgumentType<T> getType() { return type; }
    public SuggestionProvider<S> getCustomSuggestions() { return sp; }
}
