// Stand-in for GeckoLib's Animation, written from this mod's calls.
package software.bernie.geckolib.core.animation;

/**
 * A named animation and its length in ticks.
 */
public record Animation(String name, double length) {
	/**
	 * How a stage of a RawAnimation ends: once, once and then holding its last frame, or looping.
	 */
	public enum LoopType {
		PLAY_ONCE,
		HOLD_ON_LAST_FRAME,
		LOOP
	}
}
