// Stand-in for Minecraft's TemptGoal, written from this mod's calls.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import javax.annotation.Nullable;

import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.crafting.Ingredient;

/**
 * Follows the nearest player within 10 blocks who holds a matching item in either hand,
 * stopping 2.5 blocks short, and looks at them.
 */
public class TemptGoal extends Goal {
	protected final PathfinderMob mob;
	private final double speed;
	private final Ingredient lure;
	/**
	 * This stub stores scaredByMoves but never reads it, unlike Minecraft, where a true value ends
	 * the goal once the tempting player moves or turns sharply.
	 */
	private final boolean scaredByMoves;
	@Nullable
	protected Player player;
	private int pause;

	public TemptGoal(PathfinderMob mob, double speed, Ingredient lure, boolean scaredByMoves) {
		this.mob = mob;
		this.speed = speed;
		this.lure = lure;
		this.scaredByMoves = scaredByMoves;
		this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
	}

	@Override
	public boolean m_8036_() {
		if (this.pause > 0) {
			--this.pause;
			return false;
		}
		this.player = LookAtPlayerGoal.nearest(this.mob, Player.class, 10.0D);
		return this.player != null && this.tempted(this.player);
	}

	private boolean tempted(Player player) {
		return this.lure.test(player.m_21205_()) || this.lure.test(player.m_21206_());
	}

	@Override
	public boolean m_8045_() {
		return this.player != null && this.player.m_6084_() && this.mob.m_20280_(this.player) < 100.0D && this.tempted(this.player);
	}

	@Override
	public void m_8041_() {
		this.player = null;
		this.mob.m_21573_().m_26573_();
		this.pause = m_186073_(100);
	}

	@Override
	public void m_8037_() {
		this.mob.m_21563_().m_24960_(this.player, 30.0F, 30.0F);
		if (this.mob.m_20280_(this.player) < 6.25D) {
			this.mob.m_21573_().m_26573_();
		} else {
			this.mob.m_21573_().moveToEntity(this.player, this.speed);
		}
	}
}
