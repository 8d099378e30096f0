// Stand-in for Minecraft's client Main: mods, client events, run; exit 1 when a tick throws.
package net.minecraft.client.main;

import net.minecraft.client.Minecraft;
import net.minecraftforge.client.event.*;
import net.minecraftforge.fml.ModLoader;

public class Main {
    public static void main(String[] args) {
        int code = 0;
        System.setOut(new java.io.PrintStream(new java.io.FileOutputStream(java.io.FileDescriptor.out), true, java.nio.charset.StandardCharsets.UTF_8));
        try {
            ModLoader.load(net.minecraftforge.api.distmarker.Dist.CLIENT, System.out::println);
            Minecraft mc = new Minecraft();
            var setup = new net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent();
            ModLoader.post(setup);
            setup.runWork();
            ModLoader.post(new EntityRenderersEvent.RegisterRenderers(mc.f_91063_.world));
            ModLoader.post(new RegisterParticleProvidersEvent(mc.particles));
            Thread in = new Thread(() -> new java.io.BufferedReader(new java.io.InputStreamReader(System.in, java.nio.charset.StandardCharsets.UTF_8)).lines().forEach(mc.lines::add));
            in.setDaemon(true);
            in.start();
            mc.run();
        } catch (Throwable t) {
            t.printStackTrace();
            code = 1;
        }
        System.exit(code);
    }
}
