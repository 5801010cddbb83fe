// Stand-in for Forge's ForgeEventFactory, written from this mod's calls.
package net.minecraftforge.event;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityTeleportEvent;

/** Builds game events, posts them on the game bus and hands them back to the caller. */
public class ForgeEventFactory {
	public static EntityTeleportEvent.EnderEntity onEnderTeleport(LivingEntity entity, double targetX, double targetY, double targetZ) {
		EntityTeleportEvent.EnderEntity event = new EntityTeleportEvent.EnderEntity(entity, targetX, targetY, targetZ);
		MinecraftForge.EVENT_BUS.post(event);
		return event;
	}
}
