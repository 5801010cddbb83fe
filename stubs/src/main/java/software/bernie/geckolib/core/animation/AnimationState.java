// Stand-in for GeckoLib's AnimationState, written from this mod's calls.
package software.bernie.geckolib.core.animation;

public class AnimationState<T> {
}
