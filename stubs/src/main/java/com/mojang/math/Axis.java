// Stand-in for Minecraft's Axis, written from this mod's calls.
package com.mojang.math;

import org.joml.Quaternionf;
import org.joml.Vector3f;

/**
 * A unit axis that builds rotations about itself.
 */
public class Axis {
	/** The +Y axis (used by the mod for turns about the vertical). */
	public static final Axis f_252436_ = new Axis(0.0F, 1.0F, 0.0F);
	/** The +X axis. */
	public static final Axis f_252529_ = new Axis(1.0F, 0.0F, 0.0F);
	/** The +Z axis. */
	public static final Axis f_252495_ = new Axis(0.0F, 0.0F, 1.0F);

	private final Vector3f direction;

	public Axis(float x, float y, float z) {
		this.direction = new Vector3f(x, y, z).normalize();
	}

	/**
	 * Rotation by the given angle in degrees about this axis.
	 */
	public Quaternionf m_252977_(float degrees) {
		return new Quaternionf().rotationAxis((float)Math.toRadians(degrees), this.direction.x, this.direction.y, this.direction.z);
	}
}
