// Stand-in for Minecraft's DamageSource: what hurt an entity, directly and by whose hand.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public record DamageSource(String type, Entity direct, Entity causing) {
    public Entity m_7639_() { return causing; } // getEntity
    public Entity getDirectEntity() { return direct; }
    public static DamageSource mob(Entity attacker) { return new DamageSource("mob", attacker, attacker); }
    public static DamageSource arrow(Entity arrow, Entity owner) { return new DamageSource("arrow", arrow, owner == null ? arrow : owner); }
    public static DamageSource generic(String type) { return new DamageSource(type, null, null); }
}
