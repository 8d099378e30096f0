// Stand-in for Minecraft's Path: a straight route toward a target block, and where it ends.
package net.minecraft.world.level.pathfinder;

import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.Vec3;

public record Path(BlockPos target, Vec3 end, boolean canReach) { }
