// Stand-in for Minecraft's ClipContext, written from this mod's calls.
package net.minecraft.world.level;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

/** A ray for Level.m_45547_: from, to, which block shapes stop it and whether fluids do. */
public class ClipContext {
	private final Vec3 startPoint;
	private final Vec3 endPoint;
	private final Block shapeMode;
	private final Fluid fluidMode;
	private final Entity rayOwner;

	public ClipContext(Vec3 from, Vec3 to, Block block, Fluid fluid, Entity entity) {
		this.startPoint = from;
		this.endPoint = to;
		this.shapeMode = block;
		this.fluidMode = fluid;
		this.rayOwner = entity;
	}

	public Vec3 start() {
		return this.startPoint;
	}

	public Vec3 end() {
		return this.endPoint;
	}

	public Block shapeMode() {
		return this.shapeMode;
	}

	public Fluid fluidMode() {
		return this.fluidMode;
	}

	/** The entity the ray belongs to (may be null). */
	public Entity rayOwner() {
		return this.rayOwner;
	}

	/** Which block shape stops the ray. */
	public enum Block {
		/** The block's outline shape. */
		OUTLINE
	}

	/** Which fluids stop the ray. */
	public enum Fluid {
		/** None: the ray passes through fluids. */
		NONE,
		/** Any fluid stops the ray. */
		ANY
	}
}
