// Stand-in for brigadier's CommandNode: one node of the command tree.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import java.util.*;
import java.util.function.Predicate;

public abstract class CommandNode<S> {
    private final String name;
    private final Command<S> cmd;
    private final Predicate<S> req;
    private final List<CommandNode<S>> kids = new ArrayList<>();
    protected CommandNode(String n, Command<S> c, Predicate<S> r) { name = n; cmd = c; req = r; }
    public String getName() { return name; }
    public Collection<CommandNode<S>> getChildren() { return kids; }
    public Command<S> getCommand() { return cmd; }
    public boolean canUse(S source) { return req.test(source); }
}
