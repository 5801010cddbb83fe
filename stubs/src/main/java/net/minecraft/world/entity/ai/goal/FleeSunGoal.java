// Stand-in for Minecraft's FleeSunGoal, written from this mod's calls.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** By day, a burning mob under the open sky runs to a nearby spot that is out of the sky's view. */
public class FleeSunGoal extends Goal {
	protected final PathfinderMob mob;
	private final double speed;
	private double shadeX;
	private double shadeY;
	private double shadeZ;

	public FleeSunGoal(PathfinderMob mob, double speed) {
		this.mob = mob;
		this.speed = speed;
		this.m_7021_(EnumSet.of(Goal.Flag.MOVE));
	}

	@Override
	public boolean m_8036_() {
		Level level = this.mob.m_9236_();
		if (this.mob.m_5448_() != null || !level.m_46461_() || !this.mob.m_6051_() || !level.m_45527_(this.mob.m_20183_())) {
			return false;
		}
		Vec3 pos = this.shadePos();
		if (pos == null) {
			return false;
		}
		this.shadeX = pos.f_82479_;
		this.shadeY = pos.f_82480_;
		this.shadeZ = pos.f_82481_;
		return true;
	}

	@Override
	public boolean m_8045_() {
		return !this.mob.m_21573_().m_26571_();
	}

	@Override
	public void m_8056_() {
		this.mob.m_21573_().moveToPoint(this.shadeX, this.shadeY, this.shadeZ, this.speed);
	}

	@Nullable
	protected Vec3 shadePos() {
		for (int i = 0; i < 10; ++i) {
			Vec3 pos = RandomStrollGoal.randomPos(this.mob, 10, 3);
			if (!this.mob.m_9236_().m_45527_(BlockPos.m_274561_(pos.f_82479_, pos.f_82480_, pos.f_82481_))) {
				return pos;
			}
		}
		return null;
	}
}
