// Stand-in for Minecraft's MobEffectInstance, written from this mod's calls.
package net.minecraft.world.effect;

/** An effect on one entity: which effect, ticks left and level (amplifier, 0 = first level). */
public class MobEffectInstance {
	private final MobEffect effect;
	private int duration;
	private int amplifier;

	public MobEffectInstance(MobEffect effect, int duration, int amplifier) {
		this.effect = effect;
		this.duration = duration;
		this.amplifier = amplifier;
	}

	public MobEffectInstance(MobEffect effect, int duration) {
		this(effect, duration, 0);
	}

	public MobEffect m_19544_() {
		return this.effect;
	}

	public int m_19564_() {
		return this.amplifier;
	}

	public int duration() {
		return this.duration;
	}

	/**
	 * Merges a new instance of the same effect: a higher level replaces this one, an equal level
	 * keeps the longer duration. Returns whether anything changed.
	 */
	public boolean mergeFrom(MobEffectInstance other) {
		boolean changed = false;
		if (other.amplifier > this.amplifier) {
			this.amplifier = other.amplifier;
			this.duration = other.duration;
			changed = true;
		} else if (other.amplifier == this.amplifier && other.duration > this.duration) {
			this.duration = other.duration;
			changed = true;
		}
		return changed;
	}

	/** Counts one tick down; false once the effect has run out. */
	public boolean tickDown() {
		if (this.duration > 0) {
			--this.duration;
		}
		return this.duration > 0;
	}

	@Override
	public String toString() {
		return this.effect.id() + " x " + (this.amplifier + 1) + ", Duration: " + this.duration;
	}
}
