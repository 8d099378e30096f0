// Stand-in for brigadier's SimpleCommandExceptionType: an error kind with a fixed message.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.*;

public class SimpleCommandExceptionType {
    private final Message msg;
    public SimpleCommandExceptionType(Message m) { msg = m; }
    public CommandSyntaxException create() { return new CommandSyntaxException(msg); }
    public CommandSyntaxException createWithContext(StringReader r) { return new CommandSyntaxException(msg, r.getString(), r.getCursor()); }
}
