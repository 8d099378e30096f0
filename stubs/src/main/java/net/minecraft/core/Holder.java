// Stand-in for Minecraft's Holder: a reference to a value (a sound, a registry entry).
package net.minecraft.core;

public interface Holder<T> {
    T get();
    /** direct */
    static <T> Holder<T> m_205709_(T value) { return new Reference<>(value); }

    record Reference<T>(T value) implements Holder<T> {
        @Override public T get() { return value; }
    }
}
