// Stand-in for Forge's NetworkRegistry: makes channels and checks that both sides accept each channel's version.
package net.minecraftforge.network;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.simple.SimpleChannel;

public class NetworkRegistry {
    private record Versions(SimpleChannel channel, Supplier<String> version, Predicate<String> client, Predicate<String> server) { }
    private static final List<Versions> CHANNELS = new ArrayList<>();

    public static SimpleChannel newSimpleChannel(ResourceLocation name, Supplier<String> version, Predicate<String> clientAccepted, Predicate<String> serverAccepted) {
        SimpleChannel channel = new SimpleChannel(name);
        CHANNELS.add(new Versions(channel, version, clientAccepted, serverAccepted));
        return channel;
    }
    /** Run at login: the channel list whose versions one side refuses (empty when the connection may go on). */
    public static List<String> refusedChannels() {
        List<String> refused = new ArrayList<>();
        for (Versions v : CHANNELS) if (!v.client.test(v.version.get()) || !v.server.test(v.version.get())) refused.add(v.channel.name());
        return refused;
    }
}
