// Stand-in for Minecraft's ItemEntity: a dropped stack that falls and is picked up by a nearby player.
package net.minecraft.world.entity.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ItemEntity extends Entity {
    private ItemStack stack = ItemStack.f_41583_;

    public ItemEntity(EntityType<ItemEntity> type, Level level) { super(type, level); }
    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) { this(EntityType.ITEM, level); m_6034_(x, y, z); this.stack = stack; }
    @Override public String getName() { return "item (" + stack + ")"; }
    @Override public void m_8119_() {
        super.m_8119_();
        move(m_20184_());
        setDeltaMovement(new Vec3(m_20184_().f_82479_ * .6, (m_20184_().f_82480_ - .04) * .98, m_20184_().f_82481_ * .6));
        if (m_9236_().f_46443_ || f_19797_ < 10) return;
        for (Player p : m_9236_().m_45976_(Player.class, m_20191_().m_82400_(1))) {
            String name = getName();
            if (!p.m_6084_() || p.m_5833_() || !p.m_150109_().m_36054_(stack)) continue;
            m_9236_().event("[pickup] " + p.getName() + " picked up " + name);
            m_146870_();
            return;
        }
        if (f_19797_ >= 6000) m_146870_();
    }
    @Override protected void m_8097_() { }
    @Override protected void m_7378_(CompoundTag tag) { stack = LivingEntity.loadItem(tag.m_128469_("Item")); }
    @Override protected void m_7380_(CompoundTag tag) { tag.m_128365_("Item", LivingEntity.saveItem(stack)); }
}
