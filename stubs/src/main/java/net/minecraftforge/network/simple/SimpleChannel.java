// Stand-in for Forge's SimpleChannel: indexed messages encoded into a buffer, sent to players and handled on the client.
package net.minecraftforge.network.simple;

import io.netty.buffer.Unpooled;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.game.ClientboundCustomPayloadPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    private record Message<M>(int id, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                              BiConsumer<M, Supplier<NetworkEvent.Context>> consumer) { }
    private final ResourceLocation name;
    private final Map<Class<?>, Message<?>> byClass = new HashMap<>();
    private final Map<Integer, Message<?>> byId = new HashMap<>();

    public SimpleChannel(ResourceLocation name) { this.name = name; }
    public String name() { return name.toString(); }
    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int id, NetworkDirection direction) { return new MessageBuilder<>(this, type, id); }

    @SuppressWarnings("unchecked")
    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        Message<M> m = (Message<M>) byClass.get(message.getClass());
        if (m == null) throw new IllegalArgumentException("Unregistered message " + message.getClass());
        for (ServerPlayer p : target.players()) {
            FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
            buf.m_130130_(m.id);
            m.encoder.accept(message, buf);
            p.f_8906_.m_9829_(new ClientboundCustomPayloadPacket(this, buf));
        }
    }
    public Object decode(FriendlyByteBuf buf) { return byId.get(buf.m_130242_()).decoder.apply(buf); }
    /** On the receiving client: decodes the message and runs its consumer. */
    @SuppressWarnings("unchecked")
    public boolean handle(FriendlyByteBuf buf) {
        Message<Object> m = (Message<Object>) byId.get(buf.m_130242_());
        NetworkEvent.Context context = new NetworkEvent.Context();
        m.consumer.accept(m.decoder.apply(buf), () -> context);
        return context.getPacketHandled();
    }

    public static class MessageBuilder<M> {
        private final SimpleChannel channel; private final Class<M> type; private final int id;
        private BiConsumer<M, FriendlyByteBuf> encoder; private Function<FriendlyByteBuf, M> decoder;
        private BiConsumer<M, Supplier<NetworkEvent.Context>> consumer;

        MessageBuilder(SimpleChannel channel, Class<M> type, int id) { this.channel = channel; this.type = type; this.id = id; }
        public MessageBuilder<M> encoder(BiConsumer<M, FriendlyByteBuf> e) { encoder = e; return this; }
        public MessageBuilder<M> decoder(Function<FriendlyByteBuf, M> d) { decoder = d; return this; }
        public MessageBuilder<M> consumerMainThread(BiConsumer<M, Supplier<NetworkEvent.Context>> c) { consumer = c; return this; }
        public void add() {
            Message<M> m = new Message<>(id, encoder, decoder, consumer);
            channel.byClass.put(type, m); channel.byId.put(id, m);
        }
    }
}
