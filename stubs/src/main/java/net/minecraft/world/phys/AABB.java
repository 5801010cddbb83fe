// Stand-in for Minecraft's AABB, written from this mod's calls.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;

/** An immutable axis-aligned box given by its low and high corners. */
public class AABB {
	public final double lowX;
	public final double lowY;
	public final double lowZ;
	public final double highX;
	public final double highY;
	public final double highZ;

	/** The corners may be given in any order; they are sorted per axis. */
	public AABB(double x1, double y1, double z1, double x2, double y2, double z2) {
		this.lowX = Math.min(x1, x2);
		this.lowY = Math.min(y1, y2);
		this.lowZ = Math.min(z1, z2);
		this.highX = Math.max(x1, x2);
		this.highY = Math.max(y1, y2);
		this.highZ = Math.max(z1, z2);
	}

	/** The unit box of a block position. */
	public AABB(BlockPos pos) {
		this(pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), pos.m_123341_() + 1, pos.m_123342_() + 1, pos.m_123343_() + 1);
	}

	/** A box centred on center with the given full sizes per axis. */
	public static AABB m_165882_(Vec3 center, double xSize, double ySize, double zSize) {
		return new AABB(center.f_82479_ - xSize / 2.0D, center.f_82480_ - ySize / 2.0D, center.f_82481_ - zSize / 2.0D,
				center.f_82479_ + xSize / 2.0D, center.f_82480_ + ySize / 2.0D, center.f_82481_ + zSize / 2.0D);
	}

	/** The unit box whose low corner is the given point. */
	public static AABB m_82333_(Vec3 corner) {
		return new AABB(corner.f_82479_, corner.f_82480_, corner.f_82481_, corner.f_82479_ + 1.0D, corner.f_82480_ + 1.0D, corner.f_82481_ + 1.0D);
	}

	/** Grown by amount on every side (shrunk for a negative amount). */
	public AABB m_82400_(double amount) {
		return m_82377_(amount, amount, amount);
	}

	/** Shrunk by amount on every side. */
	public AABB m_82406_(double amount) {
		return m_82400_(-amount);
	}

	/** Grown by x, y and z on both sides of the matching axis. */
	public AABB m_82377_(double x, double y, double z) {
		return new AABB(this.lowX - x, this.lowY - y, this.lowZ - z, this.highX + x, this.highY + y, this.highZ + z);
	}

	/** Moved by the vector. */
	public AABB m_82383_(Vec3 by) {
		return shifted(by.f_82479_, by.f_82480_, by.f_82481_);
	}

	/** Moved by the given amounts. */
	public AABB shifted(double x, double y, double z) {
		return new AABB(this.lowX + x, this.lowY + y, this.lowZ + z, this.highX + x, this.highY + y, this.highZ + z);
	}

	/** Height of the box. */
	public double m_82376_() {
		return this.highY - this.lowY;
	}

	/** True when the two boxes share some volume (touching faces do not count). */
	public boolean overlaps(AABB other) {
		return this.lowX < other.highX && this.highX > other.lowX && this.lowY < other.highY && this.highY > other.lowY
				&& this.lowZ < other.highZ && this.highZ > other.lowZ;
	}

	/** True when the point lies inside the box (low faces included, high faces excluded). */
	public boolean holds(double x, double y, double z) {
		return x >= this.lowX && x < this.highX && y >= this.lowY && y < this.highY && z >= this.lowZ && z < this.highZ;
	}

	/** Centre of the box. */
	public Vec3 middle() {
		return new Vec3((this.lowX + this.highX) / 2.0D, (this.lowY + this.highY) / 2.0D, (this.lowZ + this.highZ) / 2.0D);
	}

	/**
	 * Where the segment from start to end first enters this box, or null when it misses it. A start
	 * inside the box gives the start itself.
	 */
	public Vec3 entryPoint(Vec3 start, Vec3 end) {
		double tMin = 0.0D;
		double tMax = 1.0D;
		double[] s = { start.f_82479_, start.f_82480_, start.f_82481_ };
		double[] d = { end.f_82479_ - start.f_82479_, end.f_82480_ - start.f_82480_, end.f_82481_ - start.f_82481_ };
		double[] lo = { this.lowX, this.lowY, this.lowZ };
		double[] hi = { this.highX, this.highY, this.highZ };
		for (int axis = 0; axis < 3; axis++) {
			if (Math.abs(d[axis]) < 1.0E-12D) {
				if (s[axis] < lo[axis] || s[axis] > hi[axis]) {
					return null;
				}
			} else {
				double t1 = (lo[axis] - s[axis]) / d[axis];
				double t2 = (hi[axis] - s[axis]) / d[axis];
				tMin = Math.max(tMin, Math.min(t1, t2));
				tMax = Math.min(tMax, Math.max(t1, t2));
				if (tMin > tMax) {
					return null;
				}
			}
		}
		return new Vec3(s[0] + d[0] * tMin, s[1] + d[1] * tMin, s[2] + d[2] * tMin);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof AABB b)) {
			return false;
		}
		return b.lowX == this.lowX && b.lowY == this.lowY && b.lowZ == this.lowZ && b.highX == this.highX && b.highY == this.highY && b.highZ == this.highZ;
	}

	@Override
	public int hashCode() {
		return java.util.Objects.hash(this.lowX, this.lowY, this.lowZ, this.highX, this.highY, this.highZ);
	}

	@Override
	public String toString() {
		return "AABB[" + this.lowX + ", " + this.lowY + ", " + this.lowZ + "] -> [" + this.highX + ", " + this.highY + ", " + this.highZ + "]";
	}
}
