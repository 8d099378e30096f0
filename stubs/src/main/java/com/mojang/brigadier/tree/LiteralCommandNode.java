// Stand-in for brigadier's LiteralCommandNode: a node matched by its exact name.
package com.mojang.brigadier.tree;

public class LiteralCommandNode<S> extends CommandNode<S> {
    public LiteralCommandNode(String n, com.mojang.brigadier.Command<S> c, java.util.function.Predicate<S> r) { super(n, c, r); }
}
