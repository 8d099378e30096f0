// Stand-in for brigadier's CommandSyntaxException: a command error, maybe pointing into the input.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.Message;

public class CommandSyntaxException extends Exception {
    private final CommandExceptionType type;
    private final Message msg;
    private final String in;
    private final int cur;
    public CommandSyntaxException(CommandExceptionType t, Message m) { this(t, m, null, -1); }
    public CommandSyntaxException(CommandExceptionType t, Message m, String input, int cursor) { type = t; msg = m; in = input; cur = cursor; }
    public CommandExceptionType getType() { return type; }
    public String getInput() { return in; }
    public int getCursor() { return cur; }

    public String getMessage() {
        if (in == null || cur < 0) return msg.getString();
        int c = Math.min(cur, in.length());
        return msg.getString() + " at position " + cur + ": " + (c > 10 ? "..." : "") + in.substring(Math.max(0, c - 10), c) + "<--[HERE]";
    }
}
