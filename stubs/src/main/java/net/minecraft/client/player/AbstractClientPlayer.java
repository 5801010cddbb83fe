// Stand-in for Minecraft's AbstractClientPlayer, written from this mod's calls.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.player.Player;

/**
 * A player as the client sees it (the local one or another one).
 */
public abstract class AbstractClientPlayer extends Player {
	public final ClientLevel clientLevel;

	protected AbstractClientPlayer(ClientLevel level) {
		super(level);
		this.clientLevel = level;
	}
}
