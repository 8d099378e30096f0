/*
 * A holder of shared numeric tuning constants that cannot be instantiated.
 */
package dev.evnodex;

public final class CryRules {
    public static final int WATCH_MINUTES = 6;
    public static final int HUNT_MINUTES = 14;
    public static final int MIN_DELAY = 45;
    public static final int MAX_DELAY = 90;
    public static final int CHAOS_RADIUS = 20;
    public static final int BLOCK_BUDGET = 48;
    private CryRules() {}
}
