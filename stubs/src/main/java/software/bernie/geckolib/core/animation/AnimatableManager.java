// Stand-in for GeckoLib's AnimatableManager, written from this mod's calls.
package software.bernie.geckolib.core.animation;

public class AnimatableManager {
	public static class ControllerRegistrar {
	}
}
