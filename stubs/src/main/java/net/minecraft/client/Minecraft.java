// Stand-in for Minecraft's Minecraft: the client loop, its console and the integrated server.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.multiplayer.*;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.*;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.network.protocol.game.ClientboundPlayerInfoUpdatePacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.dedicated.ServerConsole;
import net.minecraftforge.event.TickEvent;

import static net.minecraftforge.common.MinecraftForge.EVENT_BUS;

public class Minecraft {
    private static Minecraft instance;
    public TitleScreen f_91080_ = new TitleScreen(427, 240); // screen
    public ClientLevel f_91073_; // level
    public LocalPlayer f_91074_; // player
    public final Font f_91062_ = new Font(); // font
    public final GameRenderer f_91063_ = new GameRenderer(this); // gameRenderer
    public final net.minecraft.client.particle.ParticleEngine particles = new net.minecraft.client.particle.ParticleEngine();
    public final java.util.concurrent.BlockingQueue<String> lines = new java.util.concurrent.LinkedBlockingQueue<>();
    private final Window window = new Window(854, 480, 2);
    private final RenderBuffers buffers = new RenderBuffers(new MultiBufferSource.BufferSource(854, 480));
    private final TextureManager textures = new TextureManager();
    private boolean running = true, paused;
    private int waiting;
    private MinecraftServer server;
    private ServerConsole console;
    private ClientPacketListener connection;

    public Minecraft() { instance = this; }
    public static Minecraft m_91087_() { return instance; } // getInstance
    public Window m_91268_() { return window; } // getWindow
    public RenderBuffers m_91269_() { return buffers; } // renderBuffers
    public TextureManager m_91097_() { return textures; } // getTextureManager
    public boolean m_91104_() { return paused; } // isPaused
    public void m_91395_() { running = false; } // stop
    public ClientPacketListener m_91403_() { return connection; } // getConnection

    /** Each 50 ms: console lines, ClientTickEvent START, a server and client world tick, END, a frame. */
    public void run() throws InterruptedException {
        for (long next = System.nanoTime(); running; Thread.sleep(Math.max(0, (next - System.nanoTime()) / 1000000))) {
            for (String line; (waiting = Math.max(0, waiting - 1)) == 0 && running && (line = lines.poll()) != null; ) command(line.trim());
            EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
            if (console != null && !paused) {
                var self = console.player();
                server.tick();
                if (f_91073_ == null || f_91073_.server != self.m_284548_()) { f_91074_ = new LocalPlayer(f_91073_ = new ClientLevel(self.m_284548_()), self.m_36316_()); particles.clear(); }
                f_91074_.copyForClient(self);
                f_91073_.tick(self);
                particles.tick();
            }
            EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
            f_91063_.render(buffers.m_110104_());
            next = Math.max(next + 50000000, System.nanoTime());
        }
        leave();
    }
    /** frame <png>, wait <ticks>, pause on|off, quit, join, leave; other lines go to the joined player's console. */
    private void command(String line) {
        String[] a = line.split(" ");
        try {
            switch (a[0]) {
                case "frame" -> System.out.println("[client] frame " + a[1] + " saved: " + javax.imageio.ImageIO.write(buffers.m_110104_().image, "png", new java.io.File(a[1])));
                case "wait" -> waiting = Integer.parseInt(a[1]) + 1;
                case "pause" -> paused = a[1].equals("on");
                case "quit" -> m_91395_();
                default -> { if (line.equals("join")) join(); else if (line.equals("leave")) leave(); else if (console == null) System.out.println("[client] not in a world: " + line); else if (!console.run(line)) leave(); }
            }
        } catch (Exception e) { System.out.println("[client] could not do that: " + e); }
    }
    /** Starts the integrated server and joins as Dev: each packet is printed and handed to the client. */
    private void join() {
        if (server != null) return;
        var p = (server = new MinecraftServer(System.out::println)).m_6846_().placeNewPlayer("Dev", server.m_129783_());
        console = new ServerConsole(server, p);
        connection = new ClientPacketListener();
        p.f_8906_.f_9742_.setReceiver(packet -> { System.out.println(console.player().getName() + " | " + packet); connection.handle(packet); });
        connection.handle(new ClientboundPlayerInfoUpdatePacket(java.util.EnumSet.allOf(ClientboundPlayerInfoUpdatePacket.Action.class), server.m_6846_().m_11314_()));
        f_91080_ = null;
    }
    private void leave() {
        if (server != null) server.stop();
        server = null; console = null; connection = null; f_91073_ = null; f_91074_ = null; f_91080_ = new TitleScreen(427, 240);
        particles.clear();
    }
}
