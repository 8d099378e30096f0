// Stand-in for Minecraft's FallingBlockEntity: a block that falls and lands as a block (or breaks).
package net.minecraft.world.entity.item;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

public class FallingBlockEntity extends Entity {
    private BlockState state = Blocks.f_49992_.m_49966_();
    public boolean f_31943_ = true; // dropItem

    public FallingBlockEntity(EntityType<FallingBlockEntity> type, Level level) { super(type, level); }
    @Override public String getName() { return "falling_block (" + state + ")"; }
    /** fall: turns the block at pos into a falling entity. */
    public static FallingBlockEntity m_201971_(Level level, BlockPos pos, BlockState state) {
        FallingBlockEntity e = new FallingBlockEntity(EntityType.FALLING_BLOCK, level);
        e.state = state;
        e.m_6034_(pos.m_123341_() + .5, pos.m_123342_(), pos.m_123343_() + .5);
        level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
        level.m_7967_(e);
        return e;
    }
    @Override public void m_8119_() {
        super.m_8119_();
        move(m_20184_());
        setDeltaMovement(new Vec3(m_20184_().f_82479_ * .98, (m_20184_().f_82480_ - .04) * .98, m_20184_().f_82481_ * .98));
        if (m_9236_().f_46443_ || !m_20096_() && f_19797_ < 600) return;
        BlockPos at = m_20183_();
        if (m_20096_() && m_9236_().m_8055_(at).m_60734_().flag(Block.REPLACEABLE)) m_9236_().m_7731_(at, state, 3);
        else if (f_31943_) spawnAtLocation(new ItemStack(ForgeRegistries.ITEMS.getValue(ForgeRegistries.BLOCKS.getKey(state.m_60734_()))), 0);
        m_146870_();
    }
    @Override protected void m_8097_() { }
    @Override protected void m_7378_(CompoundTag tag) { state = ForgeRegistries.BLOCKS.getValue(new ResourceLocation(tag.m_128461_("Block"))).m_49966_(); f_31943_ = tag.m_128471_("DropItem"); }
    @Override protected void m_7380_(CompoundTag tag) { tag.m_128359_("Block", state.m_60734_().toString()); tag.m_128379_("DropItem", f_31943_); }
}
