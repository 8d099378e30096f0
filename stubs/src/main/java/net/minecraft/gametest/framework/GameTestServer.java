// Stand-in for Minecraft's game test server: runs each @GameTest of the mods' @GameTestHolder classes in a flat
// overworld, with its template, batch, timeout and scheduled checks; prints failures and "N passed, N failed".
package net.minecraft.gametest.framework;

import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.gametest.GameTestHolder;
import net.minecraftforge.gametest.PrefixGameTestTemplate;
import net.minecraftforge.registries.ForgeRegistries;

public class GameTestServer {
    public static void main(String[] args) {
        System.setOut(new java.io.PrintStream(new java.io.FileOutputStream(java.io.FileDescriptor.out), true, java.nio.charset.StandardCharsets.UTF_8));
        System.exit(run(System.out::println) == 0 ? 0 : 1);
    }

    /** Runs every test; returns how many failed. */
    public static int run(Consumer<String> out) {
        ModLoader.load(Dist.DEDICATED_SERVER, out);
        MinecraftServer server = new MinecraftServer(Boolean.getBoolean("gametest.verbose") ? out : line -> { });
        ServerLevel level = server.m_129783_();
        List<Method> tests = new ArrayList<>();
        for (String holder : ModLoader.annotated("Lnet/minecraftforge/gametest/GameTestHolder;")) {
            try {
                for (Method m : Class.forName(holder, true, Thread.currentThread().getContextClassLoader()).getMethods())
                    if (m.isAnnotationPresent(GameTest.class)) tests.add(m);
            } catch (ClassNotFoundException e) { throw new IllegalStateException(e); }
        }
        tests.sort(Comparator.comparing((Method m) -> m.getAnnotation(GameTest.class).m_177043_()).thenComparing(Method::getName));
        int passed = 0, failed = 0;
        for (int i = 0; i < tests.size(); i++) {
            Method m = tests.get(i);
            String name = m.getDeclaringClass().getSimpleName().toLowerCase() + "." + m.getName().toLowerCase();
            String failure = runOne(server, level, m, new BlockPos(i * 32, Level.GROUND + 1, 0));
            if (failure == null) passed++;
            else { failed++; out.accept("FAILED " + name + ": " + failure); }
        }
        server.stop();
        out.accept(passed + " passed, " + failed + " failed");
        return failed;
    }

    private static String runOne(MinecraftServer server, ServerLevel level, Method m, BlockPos origin) {
        GameTest test = m.getAnnotation(GameTest.class);
        Class<?> owner = m.getDeclaringClass();
        PrefixGameTestTemplate prefix = owner.getAnnotation(PrefixGameTestTemplate.class);
        String template = owner.getAnnotation(GameTestHolder.class).value() + ":"
            + (prefix == null || prefix.value() ? owner.getSimpleName().toLowerCase() + "." : "") + (test.m_177046_().isEmpty() ? m.getName().toLowerCase() : test.m_177046_());
        GameTestHelper h = new GameTestHelper(level, origin);
        try {
            place(level, template, origin);
            m.invoke(null, h);
            while (!h.succeeded) {
                if (h.tick >= test.m_177042_()) return "Didn't succeed or fail within " + test.m_177042_() + " ticks";
                server.tick();
                h.tick++;
                for (GameTestHelper.Task task : new ArrayList<>(h.tasks)) if (task.at() <= h.tick) { h.tasks.remove(task); task.run().run(); }
            }
            return null;
        } catch (InvocationTargetException e) {
            return String.valueOf(e.getCause());
        } catch (Exception e) {
            return String.valueOf(e);
        }
    }

    /** Places a structure template (data/<namespace>/structures/<path>.nbt) at the origin. */
    private static void place(ServerLevel level, String template, BlockPos origin) throws Exception {
        ResourceLocation id = new ResourceLocation(template);
        String path = "data/" + id.m_135827_() + "/structures/" + id.m_135815_() + ".nbt";
        try (InputStream in = Thread.currentThread().getContextClassLoader().getResourceAsStream(path)) {
            if (in == null) throw new IllegalStateException("Missing test structure " + template);
            CompoundTag nbt = NbtIo.readCompressed(in);
            ListTag palette = nbt.getList("palette"), blocks = nbt.getList("blocks");
            for (int i = 0; i < blocks.size(); i++) {
                CompoundTag b = blocks.getCompound(i);
                ListTag pos = b.getList("pos");
                var block = ForgeRegistries.BLOCKS.getValue(new ResourceLocation(palette.getCompound(b.m_128451_("state")).m_128461_("Name")));
                level.m_7731_(origin.m_7918_(pos.getInt(0), pos.getInt(1), pos.getInt(2)), block.m_49966_(), 2);
            }
        }
    }
}
