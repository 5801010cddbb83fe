// Stand-in for Forge's EntityTeleportEvent, written from this mod's calls.
package net.minecraftforge.event.entity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.eventbus.api.Cancelable;

/** Posted before an entity teleports; listeners may cancel it. The target is where it goes. */
@Cancelable
public class EntityTeleportEvent extends EntityEvent {
	protected double targetX;
	protected double targetY;
	protected double targetZ;

	public EntityTeleportEvent(Entity entity, double targetX, double targetY, double targetZ) {
		super(entity);
		this.targetX = targetX;
		this.targetY = targetY;
		this.targetZ = targetZ;
	}

	public double getTargetX() {
		return this.targetX;
	}

	public double getTargetY() {
		return this.targetY;
	}

	public double getTargetZ() {
		return this.targetZ;
	}

	/** An ender-style random teleport of a living entity. */
	@Cancelable
	public static class EnderEntity extends EntityTeleportEvent {
		private final LivingEntity entityLiving;

		public EnderEntity(LivingEntity entity, double targetX, double targetY, double targetZ) {
			super(entity, targetX, targetY, targetZ);
			this.entityLiving = entity;
		}

		@Override
		public LivingEntity getEntity() {
			return this.entityLiving;
		}
	}
}
