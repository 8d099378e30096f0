// Stand-in for Minecraft's Path: a straight route to a target block.
package net.minecraft.world.level.pathfinder;

import net.minecraft.core.BlockPos;

public record Path(BlockPos target) { }
