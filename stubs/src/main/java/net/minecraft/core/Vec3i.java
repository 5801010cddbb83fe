// Stand-in for Minecraft's Vec3i, written from this mod's calls.
package net.minecraft.core;

/** An integer x, y, z triple; compares by value. */
public class Vec3i implements Comparable<Vec3i> {
	private int x;
	private int y;
	private int z;

	public Vec3i(int x, int y, int z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public int m_123341_() {
		return this.x;
	}

	public int m_123342_() {
		return this.y;
	}

	public int m_123343_() {
		return this.z;
	}

	protected Vec3i setX(int x) {
		this.x = x;
		return this;
	}

	protected Vec3i setY(int y) {
		this.y = y;
		return this;
	}

	protected Vec3i setZ(int z) {
		this.z = z;
		return this;
	}

	/** Squared distance between the two positions. */
	public double m_123331_(Vec3i other) {
		double dx = this.x - other.m_123341_();
		double dy = this.y - other.m_123342_();
		double dz = this.z - other.m_123343_();
		return dx * dx + dy * dy + dz * dz;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof Vec3i v)) {
			return false;
		}
		return this.x == v.m_123341_() && this.y == v.m_123342_() && this.z == v.m_123343_();
	}

	@Override
	public int hashCode() {
		return (this.y + this.z * 31) * 31 + this.x;
	}

	@Override
	public int compareTo(Vec3i o) {
		if (this.y != o.m_123342_()) {
			return Integer.compare(this.y, o.m_123342_());
		}
		if (this.z != o.m_123343_()) {
			return Integer.compare(this.z, o.m_123343_());
		}
		return Integer.compare(this.x, o.m_123341_());
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + "{x=" + this.x + ", y=" + this.y + ", z=" + this.z + "}";
	}
}
