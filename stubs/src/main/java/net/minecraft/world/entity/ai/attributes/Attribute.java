// Stand-in for Minecraft's Attribute: a named numeric trait with a default value.
package net.minecraft.world.entity.ai.attributes;

public record Attribute(String name, double defaultValue) { }
