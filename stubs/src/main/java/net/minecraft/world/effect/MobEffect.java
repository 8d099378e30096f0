// Stand-in for Minecraft's MobEffect: a potion effect type.
package net.minecraft.world.effect;

public record MobEffect(String name) {
    @Override public String toString() { return name; }
}
