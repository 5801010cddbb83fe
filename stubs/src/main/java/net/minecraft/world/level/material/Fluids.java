// Stand-in for Minecraft's Fluids, written from this mod's calls.
package net.minecraft.world.level.material;

/** The game's fluids that this mod names, and the absence of fluid. */
public class Fluids {
	/** No fluid: what blocks without fluid hold. */
	public static final Fluid NO_FLUID = new Fluid();
	public static final Fluid f_76192_ = new Fluid();
	public static final Fluid f_76193_ = new Fluid();
	public static final Fluid f_76194_ = new Fluid();
	public static final Fluid f_76195_ = new Fluid();
}
