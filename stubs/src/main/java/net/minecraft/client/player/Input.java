// Stand-in for Minecraft's Input, written from this mod's calls.
package net.minecraft.client.player;

/**
 * The local player's movement input for this tick: impulses from -1 to 1 (left and forward
 * positive) and the jump and sneak flags.
 */
public class Input {
	/** Sideways impulse, left positive. */
	public float f_108566_;
	/** Forward impulse, forward positive. */
	public float f_108567_;
	public boolean jump;
	public boolean sneak;

	/**
	 * Works out the impulses from the held movement directions.
	 */
	public void setFromDirections(boolean forward, boolean back, boolean left, boolean right, boolean jump, boolean sneak) {
		this.f_108567_ = (forward == back) ? 0.0F : (forward ? 1.0F : -1.0F);
		this.f_108566_ = (left == right) ? 0.0F : (left ? 1.0F : -1.0F);
		this.jump = jump;
		this.sneak = sneak;
	}
}
