// Stand-in for Forge's transforming class loader: defines game and mod classes through sponge-mixin's transformer.
package net.minecraftforge.fml.loading;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public class TransformingClassLoader extends URLClassLoader {
    static { registerAsParallelCapable(); }
    static TransformingClassLoader instance;
    static IMixinTransformer transformer;

    public TransformingClassLoader(URL[] urls, ClassLoader parent) { super(urls, parent); instance = this; }

    /** Covers the whole class path itself, so each resource is found once, not again through the parent. */
    @Override public java.util.Enumeration<URL> getResources(String name) throws IOException { return findResources(name); }

    static boolean transformable(String n) {
        return (n.startsWith("net.minecraft.") || n.startsWith("com.mojang.") || n.startsWith("dev.evnodex.")
                || n.startsWith("net.minecraftforge.")) && !n.startsWith("net.minecraftforge.fml.loading.");
    }

    @Override
    protected Class<?> loadClass(String n, boolean resolve) throws ClassNotFoundException {
        if (!transformable(n)) return super.loadClass(n, resolve);
        synchronized (getClassLoadingLock(n)) {
            Class<?> c = findLoadedClass(n);
            if (c == null) {
                URL u = findResource(n.replace('.', '/') + ".class");
                if (u == null) throw new ClassNotFoundException(n);
                byte[] b;
                try (InputStream in = u.openStream()) { b = in.readAllBytes(); } catch (IOException e) { throw new ClassNotFoundException(n, e); }
                if (transformer != null) b = transformer.transformClassBytes(n, n, b);
                c = defineClass(n, b, 0, b.length);
            }
            if (resolve) resolveClass(c);
            return c;
        }
    }
}
