// Stand-in for Minecraft's HitResult: what a ray or pick hit.
package net.minecraft.world.phys;

public abstract class HitResult {
    public enum Type { MISS, BLOCK }
    protected final Vec3 location;

    protected HitResult(Vec3 location) { this.location = location; }
    public abstract Type m_6662_(); // getType
    public Vec3 m_82450_() { return location; } // getLocation
}
