// Stand-in for Minecraft's EntityHitResult, written from this mod's calls.
package net.minecraft.world.phys;

import net.minecraft.world.entity.Entity;

/** A hit on an entity. */
public class EntityHitResult extends HitResult {
	private final Entity target;

	/** A hit at the entity's position. */
	public EntityHitResult(Entity entity) {
		this(entity, entity.m_20182_());
	}

	public EntityHitResult(Entity entity, Vec3 point) {
		super(point);
		this.target = entity;
	}

	/** The entity that was hit. */
	public Entity m_82443_() {
		return this.target;
	}

	@Override
	public boolean isMiss() {
		return false;
	}
}
