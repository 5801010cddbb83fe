// Stand-in for Minecraft's PoseStack, written from this mod's calls.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

/**
 * Stack of transforms. Each entry holds a position matrix and a normal matrix; the top entry is
 * changed in place by translate, scale and rotate.
 */
public class PoseStack {
	private final Deque<Pose> poses = new ArrayDeque<>();

	public PoseStack() {
		this.poses.addLast(new Pose(new Matrix4f(), new Matrix3f()));
	}

	/** Translates the top entry. */
	public void m_85837_(double x, double y, double z) {
		this.m_252880_((float)x, (float)y, (float)z);
	}

	/** Translates the top entry. */
	public void m_252880_(float x, float y, float z) {
		Pose pose = this.poses.getLast();
		pose.pose.translate(x, y, z);
	}

	/** Scales the top entry; the normal matrix gets the inverse scale so normals stay upright. */
	public void m_85841_(float x, float y, float z) {
		Pose pose = this.poses.getLast();
		pose.pose.scale(x, y, z);
		if (x == y && y == z) {
			if (x < 0.0F) {
				pose.normal.scale(-1.0F);
			}
			return;
		}
		float ix = 1.0F / x;
		float iy = 1.0F / y;
		float iz = 1.0F / z;
		float cbrt = (float)Math.cbrt(ix * iy * iz);
		pose.normal.scale(cbrt * ix, cbrt * iy, cbrt * iz);
	}

	/** Rotates the top entry by a quaternion. */
	public void m_252781_(Quaternionf rotation) {
		Pose pose = this.poses.getLast();
		pose.pose.rotate(rotation);
		pose.normal.rotate(rotation);
	}

	/** Pushes a copy of the top entry. */
	public void m_85836_() {
		Pose top = this.poses.getLast();
		this.poses.addLast(new Pose(new Matrix4f(top.pose), new Matrix3f(top.normal)));
	}

	/** Pops the top entry. */
	public void m_85849_() {
		if (this.poses.size() <= 1) {
			throw new IllegalStateException("Pose stack underflow");
		}
		this.poses.removeLast();
	}

	/** The top entry. */
	public Pose m_85850_() {
		return this.poses.getLast();
	}

	/** Resets the top entry to identity. */
	public void m_166856_() {
		Pose pose = this.poses.getLast();
		pose.pose.identity();
		pose.normal.identity();
	}

	/** Multiplies the top entry's position matrix by the given matrix. */
	public void m_252931_(Matrix4f matrix) {
		this.poses.getLast().pose.mul(matrix);
	}

	/** Number of entries, including the base one. */
	public int depth() {
		return this.poses.size();
	}

	public static final class Pose {
		final Matrix4f pose;
		final Matrix3f normal;

		Pose(Matrix4f pose, Matrix3f normal) {
			this.pose = pose;
			this.normal = normal;
		}

		/** The position matrix (live, not a copy). */
		public Matrix4f m_252922_() {
			return this.pose;
		}
	}
}
