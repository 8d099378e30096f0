// Stand-in for Minecraft's GoalSelector: runs goals by priority; a goal takes over the flags of lower-priority running goals.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GoalSelector {
    private static final class Entry { final int priority; final Goal goal; boolean running; Entry(int p, Goal g) { priority = p; goal = g; } }
    private final List<Entry> goals = new ArrayList<>();
    private int ticks;

    public void m_25352_(int priority, Goal goal) { goals.add(new Entry(priority, goal)); goals.sort((a, b) -> a.priority - b.priority); } // addGoal

    public void tick() {
        ticks++;
        for (Entry e : goals) if (e.running && !e.goal.m_8045_()) { e.running = false; e.goal.m_8041_(); }
        for (Entry e : goals) {
            if (e.running || !e.goal.m_8036_()) continue;
            List<Entry> clash = goals.stream().filter(o -> o.running && !Collections.disjoint(o.goal.getFlags(), e.goal.getFlags())).toList();
            if (clash.stream().anyMatch(o -> o.priority <= e.priority)) continue;
            clash.forEach(o -> { o.running = false; o.goal.m_8041_(); });
            e.running = true; e.goal.m_8056_();
        }
        for (Entry e : goals) if (e.running && (e.goal.m_183429_() || ticks % 2 == 0)) e.goal.m_8037_();
    }
}
