// Stand-in for Minecraft's MobEffects: the effects the mod applies (levitation and slow falling also move the entity).
package net.minecraft.world.effect;

public class MobEffects {
    public static final MobEffect f_216964_ = new MobEffect("darkness"), f_19620_ = new MobEffect("levitation"),
        f_19591_ = new MobEffect("slow_falling"), f_19612_ = new MobEffect("hunger"), f_19599_ = new MobEffect("mining_fatigue"),
        f_19598_ = new MobEffect("haste");
}
