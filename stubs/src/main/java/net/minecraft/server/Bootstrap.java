// Stand-in for Minecraft's Bootstrap: registers the game's own blocks, items, entity types and particles before mods load.
package net.minecraft.server;

public class Bootstrap {
    public static void bootStrap() {
        for (String c : new String[] {"world.level.block.Blocks", "world.item.Items", "world.entity.EntityType", "core.particles.ParticleTypes"}) {
            try { Class.forName("net.minecraft." + c, true, Bootstrap.class.getClassLoader()); } catch (ClassNotFoundException e) { throw new IllegalStateException(e); }
        }
    }
}
