// Stand-in for Minecraft's EntitySelector, written from this mod's calls.
package net.minecraft.world.entity;

import java.util.function.Predicate;

import net.minecraft.world.entity.player.Player;

/** Common entity tests. */
public final class EntitySelector {
	/** Alive and, for players, neither a spectator nor in creative mode: something a mob may attack. */
	public static final Predicate<Entity> f_20406_ = entity -> entity != null && entity.m_6084_()
			&& !entity.m_5833_() && !(entity instanceof Player && ((Player) entity).m_7500_());

	private EntitySelector() {
	}
}
