// Stand-in for Minecraft's DamageSource, written from this mod's calls.
package net.minecraft.world.damagesource;

import javax.annotation.Nullable;

import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;

/**
 * One cause of damage: its type, the entity that caused it and the entity that touched the
 * victim (the same one for a direct hit, a projectile and its shooter otherwise).
 */
public class DamageSource {
	private final DamageType type;
	@Nullable
	private final Entity causingEntity;
	@Nullable
	private final Entity directEntity;

	public DamageSource(DamageType type, @Nullable Entity directEntity, @Nullable Entity causingEntity) {
		this.type = type;
		this.directEntity = directEntity;
		this.causingEntity = causingEntity;
	}

	public DamageSource(DamageType type, @Nullable Entity entity) {
		this(type, entity, entity);
	}

	public DamageSource(DamageType type) {
		this(type, null, null);
	}

	public DamageType type() {
		return this.type;
	}

	/** True when the entity that touched the victim is not the one that caused the damage. */
	public boolean m_269014_() {
		return this.causingEntity != this.directEntity;
	}

	/** The entity that caused the damage (a projectile's shooter). */
	@Nullable
	public Entity m_7639_() {
		return this.causingEntity;
	}

	/** The entity that touched the victim (the projectile itself). */
	@Nullable
	public Entity m_7640_() {
		return this.directEntity;
	}

	public boolean m_269533_(TagKey<DamageType> tag) {
		return this.type.isIn(tag);
	}

	@Override
	public String toString() {
		return "DamageSource (" + this.type.msgId() + ")";
	}
}
