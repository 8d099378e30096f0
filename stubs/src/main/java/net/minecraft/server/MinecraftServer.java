// Stand-in for Minecraft's MinecraftServer: an overworld and a nether, the player list, commands, queued tasks and the tick loop.
package net.minecraft.server;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.function.Consumer;

import net.minecraft.commands.Commands;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;

public class MinecraftServer {
    private final Consumer<String> out;
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList players = new PlayerList(this);
    private final Commands commands = new Commands();
    private final RecipeManager recipes = new RecipeManager();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private final Map<UUID, Integer> ops = new HashMap<>();
    private boolean stopped;

    /** Prints every line a player would see or hear through out. */
    public MinecraftServer(Consumer<String> out) {
        this.out = out;
        levels.put(Level.f_46428_, new ServerLevel(this, Level.f_46428_));
        levels.put(Level.NETHER, new ServerLevel(this, Level.NETHER));
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(commands.m_82094_()));
    }
    public void log(String line) { out.accept(line); }
    public ServerLevel m_129783_() { return levels.get(Level.f_46428_); } // overworld
    public Iterable<ServerLevel> m_129785_() { return List.copyOf(levels.values()); } // getAllLevels
    public ServerLevel getLevel(ResourceKey<Level> key) { return levels.get(key); }
    public PlayerList m_6846_() { return players; } // getPlayerList
    public Commands m_129892_() { return commands; } // getCommands
    public RecipeManager getRecipeManager() { return recipes; }
    public void execute(Runnable task) { tasks.add(task); }
    public int getOpLevel(UUID player) { return ops.getOrDefault(player, 0); }
    public void setOpLevel(UUID player, int level) { ops.put(player, level); }

    /** One game tick: queued tasks, each level, then each player between its START and END tick events. */
    public synchronized void tick() {
        if (stopped) return;
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
        for (ServerLevel level : m_129785_()) level.tick();
        for (ServerPlayer p : players.m_11314_()) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, p));
            p.m_8119_();
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, p));
        }
        List<ServerPlayer> sleepers = m_129783_().m_6907_().stream().filter(p -> !p.m_5833_()).toList();
        if (!sleepers.isEmpty() && sleepers.stream().allMatch(p -> p.m_5803_() && p.sleepTicks() >= 100)) {
            m_129783_().setDayTime(m_129783_().m_46468_() + 24000 - m_129783_().m_46468_() % 24000);
            sleepers.forEach(p -> p.m_6145_(false, true));
            log("[morning] the night was slept through");
        }
    }
    public synchronized void stop() {
        if (stopped) return;
        for (ServerPlayer p : players.m_11314_()) players.remove(p);
        stopped = true;
        MinecraftForge.EVENT_BUS.post(new ServerStoppedEvent(this));
        log("[server] stopped");
    }
}
