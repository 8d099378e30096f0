// Stand-in for brigadier's ParseResults: where a parse stopped, its values and errors.
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;
import java.util.Map;

public class ParseResults<S> {
    private final CommandContext<S> ctx;
    private final StringReader r;
    private final Map<CommandNode<S>, CommandSyntaxException> errs;
    final CommandNode<S> node;
    ParseResults(CommandContext<S> c, StringReader r, Map<CommandNode<S>, CommandSyntaxException> e, CommandNode<S> n) { ctx = c; this.r = r; errs = e; node = n; }
    public CommandContext<S> getContext() { return ctx; }
    public StringReader getReader() { return r; }
    public Map<CommandNode<S>, CommandSyntaxException> getExceptions() { return errs; }
}
