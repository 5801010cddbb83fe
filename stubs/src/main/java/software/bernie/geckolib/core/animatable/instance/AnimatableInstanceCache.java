// Stand-in for GeckoLib's AnimatableInstanceCache, written from this mod's calls.
package software.bernie.geckolib.core.animatable.instance;

public class AnimatableInstanceCache {
}
