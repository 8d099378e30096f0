// Stand-in for Minecraft's MobEffectInstance: an effect with its remaining duration and amplifier.
package net.minecraft.world.effect;

public class MobEffectInstance {
    private final MobEffect effect;
    private final int amplifier;
    private final boolean ambient, visible;
    private int duration;

    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible) { this(effect, duration, amplifier, ambient, visible, visible); }
    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible, boolean showIcon) {
        this.effect = effect; this.duration = duration; this.amplifier = amplifier; this.ambient = ambient; this.visible = visible;
    }
    public MobEffect getEffect() { return effect; }
    public int getAmplifier() { return amplifier; }
    /** Counts one tick down; false once it has run out. */
    public boolean tick() { return --duration > 0; }
    @Override public String toString() { return effect + (amplifier > 0 ? " " + (amplifier + 1) : "") + " for " + duration + " ticks"; }
}
