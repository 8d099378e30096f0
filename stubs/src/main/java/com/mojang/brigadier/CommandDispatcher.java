// Stand-in for brigadier's CommandDispatcher: parses and runs commands against the registered tree.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.*;
import com.mojang.brigadier.suggestion.*;
import com.mojang.brigadier.tree.*;
import java.util.*;
import java.util.concurrent.CompletableFuture;

public class CommandDispatcher<S> {
    private static final SimpleCommandExceptionType UNKNOWN = err("Unknown or incomplete command"), BAD = err("Incorrect argument for command"),
        TRAILING = err("Expected whitespace to end one argument, but found trailing data");
    private final RootCommandNode<S> root = new RootCommandNode<>();

    private static SimpleCommandExceptionType err(String s) { return new SimpleCommandExceptionType(new LiteralMessage(s)); }
    private static StringReader at(String s, int p) { StringReader r = new StringReader(s); r.setCursor(p); return r; }

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) { return (LiteralCommandNode<S>) put((List<CommandNode<S>>) root.getChildren(), command.build()); }

    // A same-named node merges: the one with a command (else the new one) stays and gets both sets of children.
    private CommandNode<S> put(List<CommandNode<S>> l, CommandNode<S> n) {
        for (CommandNode<S> o : l) if (o.getName().equals(n.getName())) {
            CommandNode<S> k = n.getCommand() != null || o.getCommand() == null ? n : o;
            List<CommandNode<S>> all = new ArrayList<>(o.getChildren());
            n.getChildren().forEach(c -> put(all, c));
            k.getChildren().clear();
            k.getChildren().addAll(all);
            l.replaceAll(x -> x == o ? k : x);
            return k;
        }
        l.add(n);
        return n;
    }

    public ParseResults<S> parse(String command, S source) { return walk(root, command, 0, source, new HashMap<>()); }

    // Tries the usable children at pos, literals first: the first complete match wins, else the one that got furthest.
    private ParseResults<S> walk(CommandNode<S> node, String in, int pos, S src, Map<String, Object> args) {
        Map<CommandNode<S>, CommandSyntaxException> errs = new LinkedHashMap<>();
        ParseResults<S> best = null;
        List<CommandNode<S>> kids = new ArrayList<>(node.getChildren());
        kids.sort(Comparator.comparing(c -> c instanceof ArgumentCommandNode));
        for (CommandNode<S> c : kids) if (pos < in.length() && c.canUse(src)) {
            StringReader r = at(in, pos);
            Map<String, Object> a = new HashMap<>(args);
            try {
                if (c instanceof ArgumentCommandNode<S, ?> n) {
                    a.put(c.getName(), n.getType().parse(r));
                    if (r.getCursor() == pos) throw BAD.createWithContext(r);
                    if (r.canRead() && r.peek() != ' ') throw TRAILING.createWithContext(r);
                } else if ((in + " ").startsWith(c.getName() + " ", pos)) r.setCursor(pos + c.getName().length());
                else continue;
            } catch (CommandSyntaxException e) { errs.put(c, e); continue; }
            ParseResults<S> p = walk(c, in, r.getCursor() + (r.canRead() ? 1 : 0), src, a);
            if (!p.getReader().canRead() && p.node.getCommand() != null) return p;
            if (best == null || p.getReader().getCursor() > best.getReader().getCursor()) best = p;
        }
        return best != null ? best : new ParseResults<>(new CommandContext<>(src, args), at(in, pos), errs, node);
    }

    public int execute(String input, S source) throws CommandSyntaxException { return execute(parse(input, source)); }

    public int execute(ParseResults<S> parse) throws CommandSyntaxException {
        StringReader r = parse.getReader();
        Command<S> c = parse.node.getCommand();
        if (r.canRead() || c == null) throw (r.canRead() && !parse.getExceptions().isEmpty() ? BAD : UNKNOWN).createWithContext(r);
        return c.run(parse.getContext());
    }

    // Completes the last word from the children of the node that the words before it lead to.
    public CompletableFuture<Suggestions> getCompletionSuggestions(ParseResults<S> parse) {
        String in = parse.getReader().getString();
        int st = in.lastIndexOf(' ') + 1;
        S src = parse.getContext().getSource();
        ParseResults<S> q = parse(in.substring(0, st), src);
        SuggestionsBuilder out = new SuggestionsBuilder(in, st);
        List<CompletableFuture<Suggestions>> fs = new ArrayList<>();
        if (!q.getReader().canRead()) for (CommandNode<S> c : q.node.getChildren()) if (c.canUse(src)) {
            if (c instanceof ArgumentCommandNode<S, ?> a) try {
                SuggestionsBuilder b = new SuggestionsBuilder(in, st);
                SuggestionProvider<S> p = a.getCustomSuggestions();
                fs.add(p != null ? p.getSuggestions(q.getContext(), b) : a.getType().listSuggestions(q.getContext(), b));
            } catch (CommandSyntaxException ignored) {}
            else if (c.getName().toLowerCase(Locale.ROOT).startsWith(out.getRemainingLowerCase())) out.suggest(c.getName());
        }
        return CompletableFuture.allOf(fs.toArray(new CompletableFuture<?>[0])).thenApply(v -> {
            fs.forEach(f -> f.join().getList().forEach(s -> out.suggest(s.getText())));
            return out.build();
        });
    }
}
