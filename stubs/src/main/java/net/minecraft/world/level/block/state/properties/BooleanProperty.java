// Stand-in for Minecraft's BooleanProperty: a true/false block state property such as a door's "open".
package net.minecraft.world.level.block.state.properties;

public record BooleanProperty(String name) { }
