// Stand-in for Forge's PlayerFlyableFallEvent, written from this mod's calls.
package net.minecraftforge.event.entity.player;

import net.minecraft.world.entity.player.Player;

/** Posted when a player who may fly lands from a fall (such a player takes no fall damage itself). */
public class PlayerFlyableFallEvent extends PlayerEvent {
	private final float distance;
	private final float multiplier;

	public PlayerFlyableFallEvent(Player player, float distance, float multiplier) {
		super(player);
		this.distance = distance;
		this.multiplier = multiplier;
	}

	public float getDistance() {
		return this.distance;
	}

	public float getMultiplier() {
		return this.multiplier;
	}
}
