// Stand-in for Minecraft's RandomSource: a seeded random generator.
package net.minecraft.util;

import java.util.Random;

public class RandomSource {
    private final Random random;

    private RandomSource(long seed) { random = new Random(seed); }
    public static RandomSource create() { return new RandomSource(new Random().nextLong()); }
    public boolean m_188499_() { return random.nextBoolean(); } // nextBoolean
    public double m_188500_() { return random.nextDouble(); } // nextDouble
    public float m_188501_() { return random.nextFloat(); } // nextFloat
    public int m_188503_(int bound) { return random.nextInt(bound); } // nextInt
    public long m_188505_() { return random.nextLong(); } // nextLong
    public void m_188584_(long seed) { random.setSeed(seed); } // setSeed
    public double nextGaussian() { return random.nextGaussian(); }
}
