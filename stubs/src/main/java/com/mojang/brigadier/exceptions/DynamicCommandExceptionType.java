// Stand-in for brigadier's DynamicCommandExceptionType: an error kind whose message takes a value.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.*;
import java.util.function.Function;

public class DynamicCommandExceptionType implements CommandExceptionType {
    private final Function<Object, Message> fn;
    public DynamicCommandExceptionType(Function<Object, Message> f) { fn = f; }
    public CommandSyntaxException create(Object a) { return new CommandSyntaxException(this, fn.apply(a)); }
    public CommandSyntaxException createWithContext(StringReader r, Object a) { return new CommandSyntaxException(this, fn.apply(a), r.getString(), r.getCursor()); }
}
