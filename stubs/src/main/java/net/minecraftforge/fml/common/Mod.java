// Stand-in for Forge's Mod, written from this mod's calls.
package net.minecraftforge.fml.common;

public @interface Mod {
	public @interface EventBusSubscriber {
	}
}
