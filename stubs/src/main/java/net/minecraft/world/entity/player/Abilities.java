// Stand-in for Minecraft's player abilities, written from this mod's calls.
package net.minecraft.world.entity.player;

/** What a player may do: fly now, may fly at all, build instantly (creative-like). */
public class Abilities {
	/** Flying right now. */
	public boolean f_35935_;
	/** Allowed to fly; a fall then posts Forge's PlayerFlyableFallEvent instead of hurting. */
	public boolean f_35936_;
	/** Instant building, as in creative mode. */
	public boolean f_35937_;
	public boolean noHarm;
}
