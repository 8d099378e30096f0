// Stand-in for brigadier's CommandSyntaxException: a command error, maybe pointing into the input.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.Message;

public class CommandSyntaxException extends Exception {
    private final Message msg;
    private final String in;
    private final int cur;
    public CommandSyntaxException(Message m) { this(m, null, -1); }
    public CommandSyntaxException(Message m, String input, int cursor) { msg = m; in = input; cur = cursor; }

    public String getMessage() {
        if (in == null || cur < 0) return msg.getString();
        int c = Math.min(cur, in.length());
        return msg.getString() + " at position " + cur + ": " + (c > 10 ? "..." : "") + in.substring(Math.max(0, c - 10), c) + "<--[HERE]";
    }
}
