// Stand-in for Minecraft's WaterAvoidingRandomStrollGoal, written from this mod's calls.
package net.minecraft.world.entity.ai.goal;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.Vec3;

/**
 * Random stroll that, out of water, picks (with chance 1 - f_25985_) only points whose block
 * holds no water; in water any point will do.
 */
public class WaterAvoidingRandomStrollGoal extends RandomStrollGoal {
	protected final float f_25985_;

	public WaterAvoidingRandomStrollGoal(PathfinderMob mob, double speed) {
		this(mob, speed, 0.001F);
	}

	public WaterAvoidingRandomStrollGoal(PathfinderMob mob, double speed, float chance) {
		super(mob, speed);
		this.f_25985_ = chance;
	}

	@Override
	@Nullable
	protected Vec3 m_7037_() {
		if (this.f_25725_.m_20072_()) {
			return randomPos(this.f_25725_, 15, 7);
		}
		if (this.f_25725_.m_217043_().m_188501_() < this.f_25985_) {
			return randomPos(this.f_25725_, 10, 7);
		}
		for (int attempt = 0; attempt < 10; ++attempt) {
			Vec3 pos = randomPos(this.f_25725_, 10, 7);
			FluidState fluid = this.f_25725_.m_9236_().m_8055_(BlockPos.m_274561_(pos.f_82479_, pos.f_82480_, pos.f_82481_)).m_60819_();
			if (fluid == null || !(fluid.m_192917_(Fluids.f_76193_) || fluid.m_192917_(Fluids.f_76192_))) {
				return pos;
			}
		}
		return null;
	}
}
