// Stand-in for Forge's MinecraftForge, written from this mod's calls.
package net.minecraftforge.common;

import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;

public class MinecraftForge {
	/** The game-wide bus: game events (ticks, entities, players, server lifecycle, client) go here. */
	public static final IEventBus EVENT_BUS = new EventBus("forge");
}
