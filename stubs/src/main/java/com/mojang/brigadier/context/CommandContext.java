// Stand-in for brigadier's CommandContext: the source and values of one parse.
package com.mojang.brigadier.context;

import java.util.Map;

public class CommandContext<S> {
    private final S src;
    private final Map<String, Object> args;
    public CommandContext(S s, Map<String, Object> args) { src = s; this.args = args; }
    public S getSource() { return src; }

    @SuppressWarnings("unchecked")
    public <V> V getArgument(String name, Class<V> clazz) {
        Object v = args.get(name);
        if (!clazz.isInstance(v)) throw new IllegalArgumentException("No argument '" + name + "' of type " + clazz.getSimpleName());
        return (V) v;
    }
}
