// Stand-in for the dedicated server's console: "/..." lines are commands typed by the player; other lines are what the
// player does with keys and mouse, and world admin (see help).
package net.minecraft.server.dedicated;

import com.mojang.brigadier.suggestion.Suggestion;

import java.util.Locale;
import java.util.stream.Collectors;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.registries.ForgeRegistries;

public class ServerConsole {
    public static final String HELP = """
        /<command>              a command typed by the player (op <level> sets its permission level)
        tick [n|Ns|Nm]          advance n ticks (or seconds, minutes)
        tp x y z | look yaw pitch | look at x y z   move and turn (~ is relative)
        jump | sprint on|off | sneak on|off        keys
        give <item> [n] | hold <item> | inventory | craft <item>   items (craft: from what the player carries)
        use x y z | break x y z | place <block> x y z | attack <entity id> [damage]   mouse
        use | release           hold right-click with the held item (raise a shield, draw a bow), let go
        time <day|night|ticks> | gamemode <mode> | setblock x y z <block> | summon <entity> [x y z]   world admin
        kill | respawn | dimension <overworld|nether> | join <name> | leave <name> | as <name> <line>
        state | entities | reload (saves and reloads every entity) | suggest <partial command> | stop""";
    private final MinecraftServer server;
    private ServerPlayer player;

    public ServerConsole(MinecraftServer server, ServerPlayer player) { this.server = server; this.player = player; }
    public ServerPlayer player() { return player; }

    /** Runs one console line; false once the server has stopped. */
    public boolean run(String raw) {
        String line = raw.trim();
        if (line.isEmpty()) return true;
        try {
            if (line.startsWith("/")) { server.m_129892_().m_230957_(player.m_20203_(), line); return true; }
            String[] a = line.split("\\s+");
            ServerLevel level = player.m_284548_();
            switch (a[0]) {
                case "help" -> server.log(HELP);
                case "tick" -> { int n = a.length < 2 ? 1 : ticks(a[1]); for (int i = 0; i < n; i++) server.tick(); }
                case "op" -> server.setOpLevel(player.m_20148_(), Integer.parseInt(a[1]));
                case "tp" -> { player.m_6021_(coord(a[1], player.m_20185_()), coord(a[2], player.m_20186_()), coord(a[3], player.m_20189_())); player.setDeltaMovement(net.minecraft.world.phys.Vec3.ZERO); }
                case "look" -> {
                    if (a[1].equals("at")) { var d = new net.minecraft.world.phys.Vec3(coord(a[2], player.m_20185_()), coord(a[3], player.m_20186_()), coord(a[4], player.m_20189_())).m_82546_(player.m_146892_());
                        player.setYRotTo(d); player.setXRot((float) -Math.toDegrees(Math.atan2(d.f_82480_, Math.hypot(d.f_82479_, d.f_82481_)))); }
                    else { player.m_146922_(Float.parseFloat(a[1])); player.setXRot(Float.parseFloat(a[2])); }
                    player.f_20885_ = player.m_146908_();
                }
                case "jump" -> player.jumpFromGround();
                case "sprint" -> player.setSprinting(a[1].equals("on"));
                case "sneak" -> player.m_20260_(a[1].equals("on"));
                case "give" -> { ItemStack s = new ItemStack(item(a[1]), a.length > 2 ? Integer.parseInt(a[2]) : 1); if (!player.m_150109_().m_36054_(s)) player.m_36176_(s, false); }
                case "hold" -> hold(a[1]);
                case "craft" -> {
                    ItemStack made = server.getRecipeManager().craft(player, item(a[1]));
                    server.log(made.m_41619_() ? "no recipe for " + a[1] + " from what " + player.getName() + " carries" : "crafted " + made);
                    if (!made.m_41619_() && !player.m_150109_().m_36054_(made)) player.m_36176_(made, false);
                }
                case "inventory" -> server.log("hand: " + player.m_21205_() + ", inventory: " + player.m_150109_().items.stream().filter(s -> !s.m_41619_()).toList());
                case "use" -> { if (a.length > 1) use(pos(a, 1)); else { player.m_6672_(InteractionHand.MAIN_HAND); server.log(player.m_6117_() ? "using " + player.m_21211_() : "use: nothing happens"); } }
                case "release" -> { server.log(player.m_6117_() ? "released " + player.m_21211_() : "not using an item"); player.m_5810_(); }
                case "break" -> {
                    BlockPos p = pos(a, 1);
                    if (!MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level.m_8055_(p), player))) level.m_7731_(p, block("air").m_49966_(), 3);
                }
                case "place" -> {
                    BlockPos p = pos(a, 2);
                    BlockState old = level.m_8055_(p), placed = block(a[1]).m_49966_();
                    if (level.m_7731_(p, placed, 3) && MinecraftForge.EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(placed, player))) level.m_7731_(p, old, 3);
                }
                case "attack" -> {
                    Entity e = level.entityList().stream().filter(x -> x.m_19879_() == Integer.parseInt(a[1])).findFirst().orElse(null);
                    if (e == null) server.log("no entity #" + a[1]); else { player.m_6674_(InteractionHand.MAIN_HAND); e.m_6469_(DamageSource.mob(player), a.length > 2 ? Float.parseFloat(a[2]) : 4); }
                }
                case "time" -> level.setDayTime(a[1].equals("day") ? 1000 : a[1].equals("night") ? 13000 : Long.parseLong(a[1]));
                case "gamemode" -> player.m_143403_(GameType.valueOf(a[1].toUpperCase(Locale.ROOT)));
                case "setblock" -> level.m_7731_(pos(a, 1), block(a[4]).m_49966_(), 3);
                case "summon" -> {
                    EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation(a[1]));
                    Entity e = type == null ? null : type.m_20615_(level);
                    if (e == null) { server.log("cannot summon " + a[1]); break; }
                    e.m_7678_(a.length > 4 ? coord(a[2], player.m_20185_()) : player.m_20185_(), a.length > 4 ? coord(a[3], player.m_20186_()) : player.m_20186_(), a.length > 4 ? coord(a[4], player.m_20189_()) : player.m_20189_(), 0, 0);
                    level.m_7967_(e);
                }
                case "kill" -> { player.setHealth(0.5f); player.m_6667_(DamageSource.generic("generic")); player.setHealth(0); }
                case "respawn" -> { if (player.m_6084_()) server.log("not dead"); else player = server.m_6846_().respawn(player); }
                case "dimension" -> server.m_6846_().changeDimension(player, server.getLevel(a[1].equals("nether") ? Level.NETHER : Level.f_46428_));
                case "join" -> server.m_6846_().placeNewPlayer(a[1], server.m_129783_());
                case "leave" -> { ServerPlayer p = server.m_6846_().m_11255_(a[1]); if (p != null) server.m_6846_().remove(p); }
                case "as" -> { ServerPlayer p = server.m_6846_().m_11255_(a[1]); if (p == null) server.log("no player " + a[1]); else new ServerConsole(server, p).run(line.substring(line.indexOf(a[1]) + a[1].length())); }
                case "state" -> server.log("cry_0 state of " + player.getName() + ": " + player.getPersistentData().m_128469_("PlayerPersisted").m_128469_("cry_0"));
                case "entities" -> level.entityList().forEach(e -> server.log(describe(e)));
                case "reload" -> reload(level);
                case "suggest" -> {
                    String input = raw.stripLeading().substring(8).replaceFirst("^/", "");
                    var dispatcher = server.m_129892_().m_82094_();
                    server.log("suggestions: " + dispatcher.getCompletionSuggestions(dispatcher.parse(input, player.m_20203_())).join().getList().stream().map(Suggestion::getText).collect(Collectors.joining(", ")));
                }
                case "stop" -> { server.stop(); return false; }
                default -> server.log("unknown action: " + a[0] + " (try help)");
            }
        } catch (RuntimeException e) {
            server.log("could not do that: " + e);
        }
        return true;
    }

    private static int ticks(String s) {
        int unit = s.endsWith("m") ? 1200 : s.endsWith("s") ? 20 : 1;
        return Integer.parseInt(unit == 1 ? s : s.substring(0, s.length() - 1)) * unit;
    }
    private static double coord(String s, double here) { return s.startsWith("~") ? here + (s.length() > 1 ? Double.parseDouble(s.substring(1)) : 0) : Double.parseDouble(s); }
    private BlockPos pos(String[] a, int i) { return BlockPos.m_274561_(coord(a[i], player.m_20185_()), coord(a[i + 1], player.m_20186_()), coord(a[i + 2], player.m_20189_())); }
    private static Item item(String id) { Item i = ForgeRegistries.ITEMS.getValue(new ResourceLocation(id)); if (i == null) throw new IllegalArgumentException("no item " + id); return i; }
    private static Block block(String id) { Block b = ForgeRegistries.BLOCKS.getValue(new ResourceLocation(id)); if (b == null) throw new IllegalArgumentException("no block " + id); return b; }

    private void hold(String id) {
        Item wanted = item(id);
        var items = player.m_150109_().items;
        for (int i = 0; i < items.size(); i++) if (items.get(i).m_150930_(wanted)) {
            ItemStack was = player.m_21205_();
            player.m_21008_(InteractionHand.MAIN_HAND, items.get(i));
            items.set(i, was);
            server.log("holding " + player.m_21205_());
            return;
        }
        server.log("no " + id + " in the inventory");
    }

    /** Right-click on a block: Forge's event first, then the block (door, bed) or the held item. */
    private void use(BlockPos p) {
        ServerLevel level = player.m_284548_();
        var event = new PlayerInteractEvent.RightClickBlock(player, InteractionHand.MAIN_HAND, p);
        if (MinecraftForge.EVENT_BUS.post(event)) { server.log("use: " + event.getCancellationResult().name().toLowerCase(Locale.ROOT)); return; }
        BlockState s = level.m_8055_(p);
        if (s.m_60734_() instanceof DoorBlock) level.m_7731_(p, s.m_61122_(DoorBlock.f_52727_), 3);
        else if (s.m_60734_() instanceof BedBlock) {
            if (!level.m_46462_()) player.m_5661_(net.minecraft.network.chat.Component.m_237113_("You can sleep only at night"), true);
            else { player.startSleeping(p); server.log("[sleep] " + player.getName() + " is sleeping"); }
        } else if (!player.m_21205_().m_41619_() && player.m_21205_().m_41720_().useOn(level, player, p, player.m_21205_()) == InteractionResult.PASS) server.log("use: nothing happens");
    }

    private static String describe(Entity e) {
        String s = e.toString();
        if (e instanceof LivingEntity l) s += String.format(Locale.ROOT, ", health %.1f/%.1f, holding %s", l.m_21223_(), l.m_21233_(), l.m_21205_());
        if (e instanceof Mob m && m.m_5448_() != null) s += ", target " + m.m_5448_().getName();
        return s;
    }

    private void reload(ServerLevel level) {
        for (Entity e : level.entityList()) {
            if (e instanceof net.minecraft.world.entity.player.Player) continue;
            CompoundTag tag = e.saveWithoutId(new CompoundTag());
            e.m_146870_();
            Entity copy = e.m_6095_().m_20615_(level);
            copy.load(tag);
            level.m_7967_(copy);
        }
    }

    public static void main(String[] args) throws java.io.IOException {
        System.setOut(new java.io.PrintStream(new java.io.FileOutputStream(java.io.FileDescriptor.out), true, java.nio.charset.StandardCharsets.UTF_8));
        net.minecraftforge.fml.ModLoader.load(net.minecraftforge.api.distmarker.Dist.DEDICATED_SERVER, System.out::println);
        MinecraftServer server = new MinecraftServer(System.out::println);
        ServerConsole console = new ServerConsole(server, server.m_6846_().placeNewPlayer(args.length > 0 ? args[0] : "Dev", server.m_129783_()));
        server.log("Server started; " + console.player().getName() + " joined the overworld at " + console.player().m_20183_() + ". Type help.");
        var in = new java.io.BufferedReader(new java.io.InputStreamReader(System.in, java.nio.charset.StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) if (!console.run(line)) return;
        server.stop();
    }
}
