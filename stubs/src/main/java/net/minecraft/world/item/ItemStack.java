// Stand-in for Minecraft's ItemStack: an item, a count and an optional tag.
package net.minecraft.world.item;

import java.util.Objects;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.ItemLike;

public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack((ItemLike) null, 0); // EMPTY
    private final Item item;
    private int count;
    private CompoundTag tag;

    public ItemStack(ItemLike item) { this(item, 1); }
    public ItemStack(ItemLike item, int count) { this.item = item == null ? null : item.m_5456_(); this.count = count; }
    public boolean m_41619_() { return item == null || count <= 0; } // isEmpty
    public Item m_41720_() { return m_41619_() ? null : item; } // getItem
    public boolean m_150930_(Item i) { return !m_41619_() && item == i; } // is
    public int getCount() { return m_41619_() ? 0 : count; }
    public void setCount(int n) { if (this != f_41583_) count = n; }
    public void m_41774_(int n) { setCount(count - n); } // shrink
    public CompoundTag getTag() { return tag; }
    public CompoundTag m_41784_() { if (tag == null) tag = new CompoundTag(); return tag; } // getOrCreateTag
    public ItemStack m_41777_() { // copy
        if (m_41619_()) return f_41583_;
        ItemStack copy = new ItemStack(item, count);
        copy.tag = tag == null ? null : tag.m_6426_();
        return copy;
    }
    /** matches: same item, count and tag. */
    public static boolean m_41728_(ItemStack a, ItemStack b) {
        return a.m_41619_() && b.m_41619_() || a.item == b.item && a.getCount() == b.getCount() && Objects.equals(String.valueOf(a.tag), String.valueOf(b.tag));
    }
    public static boolean sameItemSameTags(ItemStack a, ItemStack b) { return a.item == b.item && Objects.equals(String.valueOf(a.tag), String.valueOf(b.tag)); }
    @Override public String toString() { return m_41619_() ? "empty" : count + " " + item + (tag == null ? "" : tag.m_128441_("title") ? " \"" + tag.m_128461_("title") + "\"" : ""); }
}
