// Stand-in for GeckoLib's GeoAnimatable, written from this mod's calls.
package software.bernie.geckolib.core.animatable;

import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;

/**
 * Anything that GeckoLib animates: it registers its controllers and keeps their cache.
 */
public interface GeoAnimatable {
	/**
	 * Adds this animatable's controllers. Called once per instance id, the first time it is animated.
	 */
	void registerControllers(AnimatableManager.ControllerRegistrar controllers);

	AnimatableInstanceCache getAnimatableInstanceCache();

	/**
	 * The current time in ticks that animations of this animatable advance with.
	 */
	double getTick(Object object);
}
