// Stand-in for Minecraft's MobEffects, written from this mod's calls.
package net.minecraft.world.effect;

/** The effects the mod gives, checks and removes. */
public class MobEffects {
	/** Slows walking: each level takes away a share of the movement speed (level 7 and up: all of it). */
	public static final MobEffect f_19597_ = new MobEffect("effect.f_19597_", false);
	/** Lowers fall damage by level + 1. */
	public static final MobEffect f_19603_ = new MobEffect("effect.f_19603_", true);
	public static final MobEffect f_19605_ = new MobEffect("effect.f_19605_", true);
	public static final MobEffect f_19614_ = new MobEffect("effect.f_19614_", false);
}
