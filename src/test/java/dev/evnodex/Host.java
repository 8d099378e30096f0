package dev.evnodex;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.dedicated.ServerConsole;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;

/** The stand-in server with the mod loaded, played through its console as a user would. */
final class Host implements AutoCloseable {
    static { ModLoader.load(Dist.DEDICATED_SERVER, line -> { }); }
    final List<String> out = new CopyOnWriteArrayList<>();
    final MinecraftServer server = new MinecraftServer(out::add);
    final ServerConsole console;

    Host(String player) { console = new ServerConsole(server, server.m_6846_().placeNewPlayer(player, server.m_129783_())); }
    Host run(String... lines) { for (String line : lines) console.run(line); return this; }
    ServerPlayer player() { return console.player(); }
    CompoundTag state() { return Director.state(player()); }
    long count(String fragment) { return out.stream().filter(l -> l.contains(fragment)).count(); }
    boolean saw(String fragment) { return count(fragment) > 0; }
    @Override public void close() { server.stop(); }

    /** Starts one of the README's starts as its own process, with the build's class path. */
    static Process start(Map<String, String> env, List<String> jvm, String main, String... args) throws Exception {
        List<String> cmd = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString()));
        cmd.addAll(jvm);
        cmd.addAll(List.of("-cp", "target/classes" + File.pathSeparator + Files.readString(Path.of("target/classpath.txt")).trim(), main));
        cmd.addAll(List.of(args));
        ProcessBuilder pb = new ProcessBuilder(cmd).redirectErrorStream(true);
        pb.environment().putAll(env);
        return pb.start();
    }
}
