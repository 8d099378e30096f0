// Stand-in for Forge's FMLLoader: whether this is a production run (false in this dev run).
package net.minecraftforge.fml.loading;

public class FMLLoader {
    public static boolean production = Boolean.getBoolean("fml.production");

    public static boolean isProduction() { return production; }
}
