/*
 * Lists encounter kinds, each with a phase number and an inclusive range of seconds. Effects.play
 * uses durationTicks to turn that range into a random tick count. key gives a lowercase
 * identifier, and family groups kinds into named categories, falling back to the key.
 */
package dev.evnodex;

import java.util.Locale;

import net.minecraft.util.RandomSource;

public enum Encounter {
    FOOTSTEPS(0, 15, 25), SILHOUETTE(0, 60, 100), WHISPER(0, 20, 35), FALSE_JOIN(0, 90, 180),
    TORCH_FAIL(1, 20, 30), DOOR_KNOCK(0, 25, 40), BED_DENIED(1, 20, 30), TIME_SKIP(1, 45, 90), RED_SKY(1, 90, 180),
    PALETTE_ROT(1, 120, 240), FOG_WALL(1, 60, 100), GRAVITY(1, 12, 15), HUNGER(1, 20, 30), TOOL_JAM(1, 15, 20), FALSE_ORE(1, 15, 25),
    BIOME_FRACTURE(2, 180, 300), CHUNK_SCAR(2, 45, 75), BLACKOUT(1, 12, 16), ARCHIVE(0, 10, 10), HUNT(2, 75, 105),
    ARROW_WARNING(1, 20, 30), BONE_CIRCLE(1, 30, 45), SOUL_TRAIL(0, 35, 50), FALLING_SKY(2, 35, 55),
    ROOT_PRISON(2, 25, 40), MIRROR_STEP(1, 30, 45), HEARTBEAT_STORM(1, 45, 65), SILENT_HERD(0, 30, 45),
    SHADOW_SIEGE(2, 80, 110), VOID_WELL(2, 40, 60),
    TEXTURE_VOID(1, 45, 70), FACE_ERASURE(1, 40, 60), TOTAL_ERASURE(2, 30, 45), WAVE(3, 35, 55);

    public final int phase; public final int minSeconds; public final int maxSeconds;
    /**
     * A 0 to 0 range makes durationTicks return 0, since nextInt(1) is always 0.
     */
    Encounter(int phase) { this(phase, 0, 0); }
    Encounter(int phase, int minSeconds, int maxSeconds) { this.phase = phase; this.minSeconds = minSeconds; this.maxSeconds = maxSeconds; }
    /**
     * Both ends of the range are included. FOOTSTEPS draws nextInt(11), giving 15 to 25 seconds,
     * which is 300 to 500 ticks.
     */
    public int durationTicks(RandomSource random) { return (minSeconds + random.m_188503_(maxSeconds - minSeconds + 1)) * 20; }
    public String key() { return name().toLowerCase(Locale.ROOT); }
    /**
     * Kinds not listed, such as ARCHIVE or FALSE_ORE, become their own family: "archive" or
     * "false_ore".
     */
    public String family() { return switch (this) { case FOOTSTEPS, WHISPER, DOOR_KNOCK, MIRROR_STEP, HEARTBEAT_STORM -> "sound"; case SILHOUETTE, BED_DENIED, HUNT, WAVE -> "entity"; case RED_SKY, PALETTE_ROT, FOG_WALL, BLACKOUT, TEXTURE_VOID, FACE_ERASURE, TOTAL_ERASURE -> "vision"; case GRAVITY, HUNGER, TOOL_JAM -> "body"; case CHUNK_SCAR, BONE_CIRCLE, FALLING_SKY, ROOT_PRISON, SHADOW_SIEGE, VOID_WELL -> "terrain"; default -> key(); }; }
}
