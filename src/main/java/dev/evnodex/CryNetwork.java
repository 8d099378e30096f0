/*
 * One Forge channel carries client-bound Effect packets that hold a mode and a tick count. init
 * registers the message and must run before any send. send keeps mode 0 for sendOne and hands
 * every other mode to SharedEvents.visual. sendOne skips a player whose connection or channel is
 * null, and on receipt the packet goes to clientHandler on the main thread.
 */
package dev.evnodex;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

/** Client-only presentation events; semantic consequences remain server authoritative. */
public final class CryNetwork {
    /**
     * Both sides advertise version "1" and accept only "1".
     */
    private static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
        new ResourceLocation(EvnoDex.ID, "effects"), () -> "1", "1"::equals, "1"::equals);
    /**
     * Defaults to a no-op, so packets that arrive before it is replaced are marked handled and
     * otherwise ignored.
     */
    public static Consumer<Effect> clientHandler = effect -> {};

    public static void init() {
        CHANNEL.messageBuilder(Effect.class, 0, NetworkDirection.PLAY_TO_CLIENT)
            .encoder(Effect::encode).decoder(Effect::decode).consumerMainThread(Effect::handle).add();
    }

    /**
     * Only mode 0 is sent directly from here. Every other mode goes through SharedEvents.visual.
     */
    public static void send(ServerPlayer player, int mode, int ticks) {
        if (mode != 0) {
            SharedEvents.visual(player, mode, ticks);
            return;
        }
        sendOne(player, mode, ticks);
    }

    public static void sendOne(ServerPlayer player, int mode, int ticks) {
        if (player.f_8906_ != null && player.f_8906_.f_9742_.channel() != null)
            CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new Effect(mode, ticks));
    }

    public record Effect(int mode, int ticks) {
        void encode(FriendlyByteBuf buffer) { buffer.m_130130_(mode); buffer.m_130130_(ticks); }
        static Effect decode(FriendlyByteBuf buffer) { return new Effect(buffer.m_130242_(), buffer.m_130242_()); }
        void handle(Supplier<NetworkEvent.Context> context) {
            clientHandler.accept(this);
            context.get().setPacketHandled(true);
        }
    }
}
