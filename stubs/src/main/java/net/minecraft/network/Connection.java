// Stand-in for Minecraft's Connection: packets pass through a netty channel (an EmbeddedChannel for a live player) to whoever reads them.
package net.minecraft.network;

import io.netty.channel.Channel;
import io.netty.channel.embedded.EmbeddedChannel;

import java.util.function.Consumer;

public class Connection {
    private final Channel channel;
    private Consumer<Object> receiver = packet -> { };

    public Connection(Channel channel) { this.channel = channel; }
    public Channel channel() { return channel; }
    /** Who gets the packets at the far end: the console, a client, or both. */
    public void setReceiver(Consumer<Object> receiver) { this.receiver = receiver; }
    public void send(Object packet) {
        if (!(channel instanceof EmbeddedChannel embedded) || !embedded.isOpen()) return;
        embedded.writeOutbound(packet);
        for (Object out; (out = embedded.readOutbound()) != null; ) receiver.accept(out);
    }
    public void disconnect() { if (channel != null) channel.close(); }
}
