package dev.evnodex.client;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.logging.LogUtils;

import dev.evnodex.CryNetwork;
import dev.evnodex.EvnoDex;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.PostChain;
import net.minecraft.client.renderer.texture.AbstractTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.loading.FMLLoader;

@Mod.EventBusSubscriber(modid = EvnoDex.ID, value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public final class CryClient {
    private static int mode, remaining, total, smokeTicks;
    private static PostChain ownedEffect;

    /**
     * Reports 0 once the effect has run out, even though mode keeps its value until clear() runs.
     */
    public static int textureMode() {
        return remaining > 0 ? mode : 0;
    }

    @SubscribeEvent
    public static void setup(FMLClientSetupEvent e) {
        // The listeners go on the game event bus because this class itself only receives mod-bus
        // events.
        e.enqueueWork(() -> {
            MinecraftForge.EVENT_BUS.addListener(CryClient::tick);
            MinecraftForge.EVENT_BUS.addListener(CryClient::fogColor);
            MinecraftForge.EVENT_BUS.addListener(CryClient::fog);
            MinecraftForge.EVENT_BUS.addListener(CryClient::overlay);
            CryNetwork.clientHandler = CryClient::accept;
        });
    }

    @SubscribeEvent
    public static void renderers(EntityRenderersEvent.RegisterRenderers e) {
        e.registerEntityRenderer(EvnoDex.CRY.get(), CryRenderer::new);
        e.registerEntityRenderer(EvnoDex.ECHO.get(), DoubleRenderer::new);
        e.registerEntityRenderer(EvnoDex.IMPOSTOR.get(), DoubleRenderer::new);
        e.registerEntityRenderer(EvnoDex.SURVIVOR.get(), DoubleRenderer::new);
    }

    @SubscribeEvent
    public static void particles(RegisterParticleProvidersEvent e) {
        e.registerSpriteSet(EvnoDex.BLOOD.get(), BloodParticle.Provider::new);
    }

    /**
     * Any new effect first ends the current one and unloads the shader it owns; mode 0 therefore
     * just stops everything.
     */
    private static void accept(CryNetwork.Effect effect) {
        clear();
        if (effect.mode() == 0) return;
        mode = effect.mode();
        // Duration is clamped to 0..12000 ticks; a negative or zero value leaves the effect
        // inactive.
        remaining = total = Math.min(12000, Math.max(0, effect.ticks()));
        Minecraft mc = Minecraft.m_91087_();
        // A shader is loaded only when no other post effect is active. ownedEffect records it so
        // that clear() never removes someone else's effect.
        if ((mode == 1 || mode == 2 || mode == 5)
                && mc.f_91063_.m_109149_() == null) {
            String name = mode == 1 ? "red" : "rot";
            mc.f_91063_.m_109128_(new ResourceLocation(EvnoDex.ID, "shaders/post/" + name + ".json"));
            ownedEffect = mc.f_91063_.m_109149_();
        }
    }

    private static void clear() {
        GameRenderer renderer = Minecraft.m_91087_().f_91063_;
        // Unload only if the active effect is still the one loaded here.
        if (ownedEffect != null && renderer.m_109149_() == ownedEffect)
            renderer.m_109086_();
        ownedEffect = null;
        total = remaining = mode = 0;
    }

    public static void tick(TickEvent.ClientTickEvent e) {
        if (e.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        CipherMenu.tick();
        // Runs once, on the 80th title-screen tick, and only outside production with the
        // cry0.smokeTest system property set.
        if (Boolean.getBoolean("cry0.smokeTest") && !FMLLoader.isProduction()
                && mc.f_91080_ instanceof TitleScreen && ++smokeTicks == 80) {
            if (CipherMenu.renderedFrames == 0 || CipherMenu.tintedButtons == 0)
                throw new IllegalStateException("Vanilla menu background/tint hook missing");
            if (Math.abs(CryModel.waveAngle(0) - CryModel.waveAngle(4)) < 0.1F)
                throw new IllegalStateException("Wave arm is static");
            // Each accept() clears the previous effect, so the rot check starts from an empty
            // shader slot.
            accept(new CryNetwork.Effect(1, 100));
            if (ownedEffect == null) throw new IllegalStateException("CRY_0 red shader did not load");
            accept(new CryNetwork.Effect(2, 100));
            if (ownedEffect == null) throw new IllegalStateException("CRY_0 rot shader did not load");
            clear();
            ResourceLocation atlas = new ResourceLocation("minecraft", "textures/atlas/blocks.png");
            AbstractTexture original = mc.m_91097_().m_118506_(atlas);
            accept(new CryNetwork.Effect(6, 100));
            if (mc.m_91097_().m_118506_(atlas) == original)
                throw new IllegalStateException("Atlas erasure hook missing");
            clear();
            if (mc.m_91097_().m_118506_(atlas) != original)
                throw new IllegalStateException("Atlas did not restore");
            ResourceLocation skin = new ResourceLocation("minecraft", "textures/entity/player/wide/steve.png");
            accept(new CryNetwork.Effect(7, 100));
            if (mc.m_91097_().m_118506_(skin) != TextureVoid.replacement(skin))
                throw new IllegalStateException("Skin erasure missing");
            clear();
            LogUtils.getLogger().info("CRY0_CLIENT_SMOKE_OK: title screen and menu haunting, shaders, atlas/skin replacement and restoration checked");
            mc.m_91395_();
        }
        // Any effect ends when there is no world or player, or when the player is dead. The
        // countdown pauses while the game is paused.
        if (mc.f_91073_ == null || mc.f_91074_ == null || !mc.f_91074_.m_6084_()) clear();
        else if (!mc.m_91104_() && remaining > 0 && --remaining == 0) clear();
    }

    private static float intensity() {
        // Fades in over 15 ticks and out over the last 20, capped at 1. With total 100: tick 1
        // gives 1/15 ≈ 0.07, and remaining 10 gives 0.5.
        return Math.min(1f, Math.min(remaining / 20f, (total - remaining + 1) / 15f));
    }

    public static void fogColor(ViewportEvent.ComputeFogColor e) {
        if (remaining <= 0) return;
        // Fog is pulled at most 85% toward the mode colour, so the scene colour always shows
        // through a little.
        float blend = intensity() * 0.85f;
        float r = mode == 1 || mode == 5 ? 0.28f : 0.08f;
        float g = mode == 2 ? 0.23f : 0.015f;
        float b = mode == 2 ? 0.18f : 0.035f;
        e.setRed(e.getRed() * (1 - blend) + r * blend);
        e.setGreen(e.getGreen() * (1 - blend) + g * blend);
        e.setBlue(e.getBlue() * (1 - blend) + b * blend);
    }

    public static void fog(ViewportEvent.RenderFog e) {
        // Only modes 3 and 5 close in the fog. Cancelling the event is what makes the new
        // distances apply.
        if (remaining <= 0 || mode != 3 && mode != 5) return;
        e.setNearPlaneDistance(0.25f);
        e.setFarPlaneDistance(mode == 5 ? 20 : 9);
        e.setCanceled(true);
    }

    public static void overlay(RenderGuiOverlayEvent.Post e) {
        // Drawn once per frame, right after the vignette layer; alpha peaks at 45 of 255.
        if (!e.getOverlay().id().m_135815_().equals("vignette") || remaining <= 0) return;
        GuiGraphics g = e.getGuiGraphics();
        int w = e.getWindow().m_85445_(), h = e.getWindow().m_85446_();
        int alpha = (int) (45 * intensity());
        g.m_280509_(0, 0, w, h, (mode == 2 ? alpha << 24 | 0x163C33 : alpha << 24 | 0x28040B));
        if (mode == 4) {
            // The texture region (8,8) to (16,16) of a 64x64 skin is the face. It is drawn at two
            // thirds of the screen height, but no larger than 180 pixels.
            int size = Math.min(h * 2 / 3, 180);
            RenderSystem.enableBlend();
            g.m_280246_(1, 1, 1, intensity() * 0.85f);
            g.m_280411_(new ResourceLocation(EvnoDex.ID, "textures/entity/cry_0.png"), (w-size)/2, (h-size)/2, size, size, 8.0F, 8.0F, 8, 8, 64, 64);
            // Reset the colour so later GUI elements are not faded.
            g.m_280246_(1, 1, 1, 1);
            RenderSystem.disableBlend();
        }
        // Dark one-pixel lines every 5 pixels.
        for (int y = 0; y < h; y += 5) g.m_280509_(0, y, w, y + 1, 0x16000000);
    }
}
