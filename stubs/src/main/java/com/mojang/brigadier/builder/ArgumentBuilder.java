// Stand-in for brigadier's ArgumentBuilder: fluent setup of a node and its children.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.tree.CommandNode;
import java.util.*;
import java.util.function.Predicate;

@SuppressWarnings("unchecked")
public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    private final List<CommandNode<S>> kids = new ArrayList<>();
    Command<S> cmd;
    Predicate<S> req = s -> true;
    public T then(ArgumentBuilder<S, ?> child) { kids.add(child.build()); return (T) this; }
    public T executes(Command<S> c) { cmd = c; return (T) this; }
    public T requires(Predicate<S> r) { req = r; return (T) this; }
    public abstract CommandNode<S> build();
    <N extends CommandNode<S>> N fill(N n) { n.getChildren().addAll(kids); return n; }
}
