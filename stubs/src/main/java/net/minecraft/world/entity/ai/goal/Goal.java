// Stand-in for Minecraft's Goal, written from this mod's calls.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

/**
 * One behaviour of a mob. The selector starts it when m_8036_ allows, ticks it while
 * m_8045_ holds and stops it otherwise. Its flags say which controls it uses.
 */
public abstract class Goal {
	private final EnumSet<Flag> flags = EnumSet.noneOf(Flag.class);

	/** Whether the goal may start now. */
	public abstract boolean m_8036_();

	/** Whether the running goal goes on; by default the same test as for starting. */
	public boolean m_8045_() {
		return this.m_8036_();
	}

	public void m_8056_() {
	}

	public void m_8041_() {
	}

	/** Whether the goal is ticked every tick (otherwise every second tick). */
	public boolean m_183429_() {
		return false;
	}

	public void m_8037_() {
	}

	public void m_7021_(EnumSet<Flag> flags) {
		this.flags.clear();
		this.flags.addAll(flags);
	}

	public EnumSet<Flag> flags() {
		return this.flags;
	}

	/** Tick count for goals ticked every tick; halved for goals ticked every second tick. */
	protected int m_183277_(int ticks) {
		return this.m_183429_() ? ticks : m_186073_(ticks);
	}

	protected static int m_186073_(int ticks) {
		return (ticks + 1) / 2;
	}

	@Override
	public String toString() {
		return this.getClass().getSimpleName();
	}

	/** The mob controls a goal can claim. */
	public static enum Flag {
		MOVE,
		LOOK,
		JUMP,
		TARGET
	}
}
