// Stand-in for Minecraft's LightningBolt: a flash and a thunderclap that lasts a few ticks.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;

public class LightningBolt extends Entity {
    private boolean visualOnly;

    public LightningBolt(EntityType<LightningBolt> type, Level level) { super(type, level); }
    public void m_20874_(boolean visualOnly) { this.visualOnly = visualOnly; } // setVisualOnly
    @Override public void m_8119_() {
        super.m_8119_();
        if (f_19797_ == 1) m_9236_().m_5594_(null, m_20183_(), SoundEvents.f_12090_, SoundSource.WEATHER, 10000, 0.8f);
        if (f_19797_ >= 3) m_146870_();
    }
    @Override protected void m_8097_() { }
    @Override protected void m_7378_(CompoundTag tag) { visualOnly = tag.m_128471_("VisualOnly"); }
    @Override protected void m_7380_(CompoundTag tag) { tag.m_128379_("VisualOnly", visualOnly); }
}
