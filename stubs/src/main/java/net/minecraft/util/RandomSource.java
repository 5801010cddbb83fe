// Stand-in for Minecraft's RandomSource, written from this mod's calls.
package net.minecraft.util;

import java.util.Random;

/** A source of random numbers, on java.util.Random. */
public class RandomSource {
	private final Random random;

	protected RandomSource(Random random) {
		this.random = random;
	}

	/** A new source with a random seed. */
	public static RandomSource m_216327_() {
		return new RandomSource(new Random());
	}

	/** A new source with the given seed. */
	public static RandomSource create(long seed) {
		return new RandomSource(new Random(seed));
	}

	public void setSeed(long seed) {
		this.random.setSeed(seed);
	}

	/** 0 (inclusive) to 1 (exclusive). */
	public float m_188501_() {
		return this.random.nextFloat();
	}

	/** 0 (inclusive) to 1 (exclusive). */
	public double m_188500_() {
		return this.random.nextDouble();
	}

	/** 0 (inclusive) to bound (exclusive). */
	public int m_188503_(int bound) {
		return this.random.nextInt(bound);
	}

	public int nextInt() {
		return this.random.nextInt();
	}

	public long nextLong() {
		return this.random.nextLong();
	}

	public boolean nextBoolean() {
		return this.random.nextBoolean();
	}

	public double nextGaussian() {
		return this.random.nextGaussian();
	}
}
