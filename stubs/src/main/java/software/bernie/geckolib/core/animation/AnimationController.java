// Stand-in for GeckoLib's AnimationController, written from this mod's calls.
package software.bernie.geckolib.core.animation;

public class AnimationController<T> {
	public static class State {
	}
}
