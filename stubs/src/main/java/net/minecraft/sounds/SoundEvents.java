// Stand-in for Minecraft's SoundEvents: the sounds the mod and the host play.
package net.minecraft.sounds;

import net.minecraft.core.Holder;

public class SoundEvents {
    public static final SoundEvent f_144112_ = s("block.deepslate.step"), f_11937_ = s("block.fire.extinguish"), f_12599_ = s("entity.zombie.attack_wooden_door"),
        f_215762_ = s("entity.warden.heartbeat"), f_215750_ = s("block.sculk.spread"), f_144050_ = s("block.amethyst_block.chime"),
        f_215769_ = s("entity.warden.roar"), f_12382_ = s("entity.skeleton.shoot"), f_11711_ = s("block.bone_block.break"),
        f_12395_ = s("particle.soul_escape"), f_144135_ = s("block.pointed_dripstone.land"), f_12450_ = s("entity.player.attack.nodamage"),
        f_11738_ = s("block.end_portal.spawn"), f_11851_ = s("entity.enderman.stare"), f_11849_ = s("entity.enderman.hurt"),
        f_215779_ = s("entity.warden.death"), f_11880_ = s("entity.enderman.teleport"), f_11912_ = s("entity.generic.eat"),
        f_11992_ = s("block.wooden_door.open"), f_12090_ = s("entity.lightning_bolt.thunder"), f_12375_ = s("block.portal.travel"),
        f_144108_ = s("block.deepslate.break"), f_144139_ = s("block.pointed_dripstone.fall"), f_144212_ = s("block.sculk_sensor.clicking"),
        f_12600_ = s("entity.zombie.attack_iron_door"), f_12601_ = s("entity.zombie.break_wooden_door"), f_215706_ = s("block.mangrove_roots.place"),
        PLAYER_HURT = s("entity.player.hurt"), PLAYER_DEATH = s("entity.player.death"), GENERIC_HURT = s("entity.generic.hurt"),
        GENERIC_DEATH = s("entity.generic.death"), ARROW_HIT = s("entity.arrow.hit");
    public static final Holder.Reference<SoundEvent> f_11689_ = new Holder.Reference<>(s("ambient.cave")); // AMBIENT_CAVE
    public static final Holder.Reference<SoundEvent> f_12377_ = new Holder.Reference<>(s("block.portal.ambient"));

    private static SoundEvent s(String name) { return new SoundEvent("minecraft:" + name); }
}
