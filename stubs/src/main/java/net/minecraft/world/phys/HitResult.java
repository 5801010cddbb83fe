// Stand-in for Minecraft's HitResult, written from this mod's calls.
package net.minecraft.world.phys;

/** Where a ray or a moving thing hit something. */
public abstract class HitResult {
	protected final Vec3 point;

	protected HitResult(Vec3 point) {
		this.point = point;
	}

	/** The point of the hit. */
	public Vec3 m_82450_() {
		return this.point;
	}

	/** True when nothing was hit. */
	public abstract boolean isMiss();
}
