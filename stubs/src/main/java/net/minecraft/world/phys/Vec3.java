// Stand-in for Minecraft's Vec3, written from this mod's calls.
package net.minecraft.world.phys;

/** An immutable double x, y, z vector; every operation returns a new vector. */
public class Vec3 {
	/** The zero vector. */
	public static final Vec3 f_82478_ = new Vec3(0.0D, 0.0D, 0.0D);

	public final double f_82479_;
	public final double f_82480_;
	public final double f_82481_;

	public Vec3(double x, double y, double z) {
		this.f_82479_ = x;
		this.f_82480_ = y;
		this.f_82481_ = z;
	}

	/** The y component. */
	public double m_7098_() {
		return this.f_82480_;
	}

	/** Sum of this vector and other. */
	public Vec3 m_82549_(Vec3 other) {
		return m_82520_(other.f_82479_, other.f_82480_, other.f_82481_);
	}

	/** This vector moved by the given amounts. */
	public Vec3 m_82520_(double x, double y, double z) {
		return new Vec3(this.f_82479_ + x, this.f_82480_ + y, this.f_82481_ + z);
	}

	/** This vector minus other. */
	public Vec3 m_82546_(Vec3 other) {
		return m_82520_(-other.f_82479_, -other.f_82480_, -other.f_82481_);
	}

	/** Every component multiplied by factor. */
	public Vec3 m_82490_(double factor) {
		return new Vec3(this.f_82479_ * factor, this.f_82480_ * factor, this.f_82481_ * factor);
	}

	/** The vector pointing the other way. */
	public Vec3 m_82548_() {
		return m_82490_(-1.0D);
	}

	/** Unit vector with the same direction; the zero vector for a (nearly) zero length. */
	public Vec3 m_82541_() {
		double length = m_82553_();
		return length < 1.0E-4D ? f_82478_ : new Vec3(this.f_82479_ / length, this.f_82480_ / length, this.f_82481_ / length);
	}

	/** Length of the vector. */
	public double m_82553_() {
		return Math.sqrt(m_82556_());
	}

	/** Squared length of the vector. */
	public double m_82556_() {
		return this.f_82479_ * this.f_82479_ + this.f_82480_ * this.f_82480_ + this.f_82481_ * this.f_82481_;
	}

	/** Distance to other. */
	public double m_82554_(Vec3 other) {
		return Math.sqrt(m_82557_(other));
	}

	/** Squared distance to other. */
	public double m_82557_(Vec3 other) {
		double dx = other.f_82479_ - this.f_82479_;
		double dy = other.f_82480_ - this.f_82480_;
		double dz = other.f_82481_ - this.f_82481_;
		return dx * dx + dy * dy + dz * dz;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof Vec3 v)) {
			return false;
		}
		return Double.compare(v.f_82479_, this.f_82479_) == 0 && Double.compare(v.f_82480_, this.f_82480_) == 0 && Double.compare(v.f_82481_, this.f_82481_) == 0;
	}

	@Override
	public int hashCode() {
		long h = Double.doubleToLongBits(this.f_82479_);
		h = h * 31 + Double.doubleToLongBits(this.f_82480_);
		h = h * 31 + Double.doubleToLongBits(this.f_82481_);
		return (int) (h ^ (h >>> 32));
	}

	@Override
	public String toString() {
		return "(" + this.f_82479_ + ", " + this.f_82480_ + ", " + this.f_82481_ + ")";
	}
}
