// Stand-in for Minecraft's GoalSelector, written from this mod's calls.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Runs goals by priority (lower number first). Each tick: running goals that may not go on are
 * stopped; then each idle goal that may start does so unless a running goal with a lower or
 * equal number holds one of its flags (a running goal with a higher number that holds them is
 * stopped for it); then the running goals are ticked.
 */
public class GoalSelector {
	private final List<Entry> slots = new ArrayList<>();
	private int ticks;

	public void m_25352_(int priority, Goal goal) {
		this.slots.add(new Entry(priority, goal));
		this.slots.sort(Comparator.comparingInt(e -> e.priority));
	}

	public List<Goal> runningGoals() {
		List<Goal> list = new ArrayList<>();
		for (Entry entry : this.slots) {
			if (entry.running) {
				list.add(entry.goal);
			}
		}
		return list;
	}

	public void update() {
		++this.ticks;
		for (Entry entry : this.slots) {
			if (entry.running && !entry.goal.m_8045_()) {
				entry.stop();
			}
		}
		for (Entry entry : this.slots) {
			if (entry.running || !this.canTakeOver(entry)) {
				continue;
			}
			if (entry.goal.m_8036_()) {
				for (Entry other : this.slots) {
					if (other != entry && other.running && shareFlags(entry, other)) {
						other.stop();
					}
				}
				entry.running = true;
				entry.goal.m_8056_();
			}
		}
		for (Entry entry : this.slots) {
			if (entry.running && (entry.goal.m_183429_() || this.ticks % 2 == 0)) {
				entry.goal.m_8037_();
			}
		}
	}

	private boolean canTakeOver(Entry entry) {
		for (Entry other : this.slots) {
			if (other != entry && other.running && shareFlags(entry, other)) {
				if (other.priority <= entry.priority) {
					return false;
				}
			}
		}
		return true;
	}

	private static boolean shareFlags(Entry a, Entry b) {
		for (Goal.Flag flag : a.goal.flags()) {
			if (b.goal.flags().contains(flag)) {
				return true;
			}
		}
		return false;
	}

	private static final class Entry {
		final int priority;
		final Goal goal;
		boolean running;

		Entry(int priority, Goal goal) {
			this.priority = priority;
			this.goal = goal;
		}

		void stop() {
			this.running = false;
			this.goal.m_8041_();
		}
	}
}
