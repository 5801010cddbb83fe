// Stand-in for Minecraft's Camera, written from this mod's calls.
package net.minecraft.client;

import net.minecraft.world.phys.Vec3;

/**
 * The viewpoint of a rendered frame. The frame sets it from the local player before the level
 * stages are posted.
 */
public class Camera {
	private Vec3 position = new Vec3(0.0D, 0.0D, 0.0D);
	private float yRot;
	private float xRot;

	/** Camera position in the level. */
	public Vec3 m_90583_() {
		return this.position;
	}

	public void moveTo(Vec3 position) {
		this.position = position;
	}

	public void turnTo(float yRot, float xRot) {
		this.yRot = yRot;
		this.xRot = xRot;
	}

	public float yRot() {
		return this.yRot;
	}

	public float xRot() {
		return this.xRot;
	}
}
