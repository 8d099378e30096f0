// Stand-in for FML's mod loading: finds each mods.toml mod's @Mod class, constructs it with its mod bus, registers
// its @Mod.EventBusSubscriber classes and fires the registry, attribute and creative tab events.
package net.minecraftforge.fml;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.jar.JarFile;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;

import net.minecraft.locale.Language;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

public final class ModLoader {
    private static final Map<String, EventBus> MOD_BUSES = new LinkedHashMap<>();
    /** Classes of the loaded mods carrying a given annotation, by annotation descriptor. */
    private static final Map<String, List<String>> ANNOTATED = new LinkedHashMap<>();
    public static final Map<String, CreativeModeTab> TABS = new LinkedHashMap<>();

    public static synchronized void load(Dist dist, Consumer<String> log) {
        if (!MOD_BUSES.isEmpty()) return;
        net.minecraft.server.Bootstrap.bootStrap();
        try {
            ClassLoader loader = Thread.currentThread().getContextClassLoader();
            for (URL toml : Collections.list(loader.getResources("META-INF/mods.toml"))) {
                String modId = Language.modId(toml);
                EventBus bus = new EventBus();
                MOD_BUSES.put(modId, bus);
                List<Scan> scans = scan(toml);
                for (Scan s : scans) for (String a : s.annotations) ANNOTATED.computeIfAbsent(a, k -> new ArrayList<>()).add(s.name);
                if (scans.stream().noneMatch(s -> modId.equals(s.modValue))) throw new IllegalStateException("Mod loading failed: mods.toml names mod " + modId + ", but no @Mod class has that id");
                FMLJavaModLoadingContext.set(new FMLJavaModLoadingContext(bus));
                for (Scan s : scans) if (modId.equals(s.modValue)) Class.forName(s.name, true, loader).getConstructor().newInstance();
                FMLJavaModLoadingContext.set(null);
                for (Scan s : scans) if (s.dists != null && s.dists.contains(dist.name())) (s.modBus ? bus : MinecraftForge.EVENT_BUS).register(Class.forName(s.name, true, loader));
                log.accept("Loaded mod " + modId);
            }
        } catch (IOException | ReflectiveOperationException e) {
            throw new IllegalStateException("Mod loading failed", e instanceof java.lang.reflect.InvocationTargetException i ? i.getCause() : e);
        }
        ForgeRegistries.ALL.forEach(r -> post(new RegisterEvent(r)));
        post(new EntityAttributeCreationEvent());
        for (var key : CreativeModeTabs.ALL) {
            CreativeModeTab tab = new CreativeModeTab();
            post(new BuildCreativeModeTabContentsEvent(key, tab));
            TABS.put(key.m_135782_().m_135815_(), tab);
        }
    }
    /** Posts an event on every mod's bus. */
    public static void post(Event event) { MOD_BUSES.values().forEach(b -> b.post(event)); }
    public static List<String> annotated(String descriptor) { return ANNOTATED.getOrDefault(descriptor, List.of()); }

    private static final class Scan { String name, modValue; boolean modBus; List<String> dists; final List<String> annotations = new ArrayList<>(); }

    private static List<Scan> scan(URL toml) throws IOException {
        List<Scan> found = new ArrayList<>();
        String url = toml.toString(), root = url.substring(0, url.length() - "META-INF/mods.toml".length());
        if (root.startsWith("jar:")) {
            try (JarFile jar = new JarFile(Paths.get(java.net.URI.create(root.substring(4, root.indexOf("!/")))).toFile())) {
                for (var e : Collections.list(jar.entries())) if (e.getName().endsWith(".class")) try (InputStream in = jar.getInputStream(e)) { found.add(read(in.readAllBytes())); }
            }
        } else {
            Path dir = Paths.get(java.net.URI.create(root));
            try (var files = Files.walk(dir)) { for (Path p : files.filter(f -> f.toString().endsWith(".class")).toList()) found.add(read(Files.readAllBytes(p))); }
        }
        return found;
    }

    private static Scan read(byte[] bytes) {
        Scan s = new Scan();
        new ClassReader(bytes).accept(new ClassVisitor(Opcodes.ASM9) {
            @Override public void visit(int v, int access, String name, String sig, String sup, String[] itf) { s.name = name.replace('/', '.'); }
            @Override public AnnotationVisitor visitAnnotation(String desc, boolean visible) {
                s.annotations.add(desc);
                boolean subscriber = desc.equals("Lnet/minecraftforge/fml/common/Mod$EventBusSubscriber;");
                if (subscriber) s.dists = new ArrayList<>(List.of("CLIENT", "DEDICATED_SERVER"));
                return new AnnotationVisitor(Opcodes.ASM9) {
                    @Override public void visit(String name, Object value) { if (desc.equals("Lnet/minecraftforge/fml/common/Mod;")) s.modValue = (String) value; }
                    @Override public void visitEnum(String name, String d, String value) { if (subscriber && name.equals("bus")) s.modBus = value.equals("MOD"); }
                    @Override public AnnotationVisitor visitArray(String name) {
                        if (!subscriber || !name.equals("value")) return null;
                        s.dists.clear();
                        return new AnnotationVisitor(Opcodes.ASM9) { @Override public void visitEnum(String n, String d, String value) { s.dists.add(value); } };
                    }
                };
            }
        }, ClassReader.SKIP_CODE);
        return s;
    }
}
