// Stand-in for Minecraft's EntityType, written from this mod's calls.
package net.minecraft.world.entity;

import javax.annotation.Nullable;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.Level;

/**
 * A kind of entity: its factory, spawn group, size and id. The Builder collects these and
 * m_20712_ makes the type.
 */
public class EntityType<T extends Entity> {
	private final EntityFactory<T> factory;
	private final MobCategory category;
	private final EntityDimensions dimensions;
	private final int clientTrackingRange;
	private final int updateInterval;
	private final String id;

	public EntityType(EntityFactory<T> factory, MobCategory category, EntityDimensions dimensions, int clientTrackingRange, int updateInterval, String id) {
		this.factory = factory;
		this.category = category;
		this.dimensions = dimensions;
		this.clientTrackingRange = clientTrackingRange;
		this.updateInterval = updateInterval;
		this.id = id;
	}

	/** A new entity of this type in the given level, at the origin. */
	@Nullable
	public T m_20615_(Level level) {
		return this.factory.make(this, level);
	}

	/**
	 * Spawns an entity of this type as a spawner, a spawn egg or a command does: made at the
	 * bottom centre of the block, a mob then finishes its spawn (m_6518_) for the level's
	 * difficulty, and it is added to the level.
	 */
	@Nullable
	public T spawn(net.minecraft.server.level.ServerLevel level, net.minecraft.core.BlockPos pos, MobSpawnType spawnType) {
		T entity = this.m_20615_(level);
		if (entity == null) {
			return null;
		}
		entity.m_20343_(pos.m_123341_() + 0.5D, pos.m_123342_(), pos.m_123343_() + 0.5D);
		if (entity instanceof Mob mob) {
			mob.m_6518_(level, new net.minecraft.world.DifficultyInstance(level.m_46791_()), spawnType, null, null);
		}
		level.m_7967_(entity);
		return entity;
	}

	/** The name of the loot table an entity of this type drops from: "entities/" before the id's path. */
	public net.minecraft.resources.ResourceLocation lootTable() {
		net.minecraft.resources.ResourceLocation key = new net.minecraft.resources.ResourceLocation(this.id);
		return new net.minecraft.resources.ResourceLocation(key.m_135827_(), "entities/" + key.m_135815_());
	}

	/** Whether the tag holds this type (tag contents are data the launcher or a test supplies). */
	public boolean m_204039_(TagKey<EntityType<?>> tag) {
		return tag.contains(this);
	}

	public MobCategory category() {
		return this.category;
	}

	public EntityDimensions dimensions() {
		return this.dimensions;
	}

	public int clientTrackingRange() {
		return this.clientTrackingRange;
	}

	public int updateInterval() {
		return this.updateInterval;
	}

	public String id() {
		return this.id;
	}

	@Override
	public String toString() {
		return "EntityType[" + this.id + "]";
	}

	/**
	 * Makes an entity of a type in a level; entity constructors fit it. The type parameter is
	 * raw so that a constructor reference fits even when the class has several constructors.
	 */
	@FunctionalInterface
	public interface EntityFactory<T extends Entity> {
		@SuppressWarnings("rawtypes")
		T make(EntityType type, Level level);
	}

	/** Collects what an EntityType needs. */
	public static class Builder<T extends Entity> {
		private final EntityFactory<T> factory;
		private final MobCategory category;
		private EntityDimensions dimensions = new EntityDimensions(0.6F, 1.8F, false);
		private int clientTrackingRange = 5;
		private int updateInterval = 3;

		private Builder(EntityFactory<T> factory, MobCategory category) {
			this.factory = factory;
			this.category = category;
		}

		public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) {
			return new Builder<>(factory, category);
		}

		/** Box width and height. */
		public Builder<T> m_20699_(float width, float height) {
			this.dimensions = new EntityDimensions(width, height, false);
			return this;
		}

		public Builder<T> m_20702_(int range) {
			this.clientTrackingRange = range;
			return this;
		}

		public Builder<T> m_20717_(int interval) {
			this.updateInterval = interval;
			return this;
		}

		/**
		 * Makes the type. Its entity class is the one of the variable it is assigned to (the
		 * builder's own may be too wide when the factory was an overloaded constructor).
		 */
		@SuppressWarnings("unchecked")
		public <U extends Entity> EntityType<U> m_20712_(String id) {
			return (EntityType<U>) new EntityType<>(this.factory, this.category, this.dimensions, this.clientTrackingRange, this.updateInterval, id);
		}
	}
}
