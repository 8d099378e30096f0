// Stand-in for Minecraft's Inventory: a player's 36 slots.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.world.item.ItemStack;

public class Inventory {
    public final List<ItemStack> items = new ArrayList<>(Collections.nCopies(36, ItemStack.f_41583_));

    /** add: merges into matching stacks, then fills empty slots; true when all of it fit (the stack is then emptied). */
    public boolean m_36054_(ItemStack stack) {
        for (int i = 0; i < items.size() && !stack.m_41619_(); i++) {
            ItemStack slot = items.get(i);
            if (slot.m_41619_() || !ItemStack.sameItemSameTags(slot, stack)) continue;
            int move = Math.min(stack.getCount(), slot.m_41720_().maxStackSize - slot.getCount());
            slot.setCount(slot.getCount() + move); stack.m_41774_(move);
        }
        for (int i = 0; i < items.size() && !stack.m_41619_(); i++) {
            if (!items.get(i).m_41619_()) continue;
            items.set(i, stack.m_41777_()); stack.setCount(0);
        }
        return stack.m_41619_();
    }
}
