// Stand-in for Forge's IEventBus: listeners registered by method, by object or by class, and events posted to them.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    void register(Object target);
    <T extends Event> void addListener(Consumer<T> listener);
    /** Returns true when the event was canceled. */
    boolean post(Event event);
}
