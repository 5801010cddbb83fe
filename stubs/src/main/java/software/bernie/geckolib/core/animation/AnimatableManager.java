// Stand-in for GeckoLib's AnimatableManager, written from this mod's calls.
package software.bernie.geckolib.core.animation;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import software.bernie.geckolib.core.animatable.GeoAnimatable;

/**
 * The controllers of one instance of an animatable, in the order registerControllers added them.
 */
public class AnimatableManager<T extends GeoAnimatable> {
	private final Map<String, AnimationController<T>> controllers = new LinkedHashMap<>();

	public AnimatableManager(GeoAnimatable animatable) {
		animatable.registerControllers(new ControllerRegistrar(this));
	}

	public Collection<AnimationController<T>> getAnimationControllers() {
		return Collections.unmodifiableCollection(this.controllers.values());
	}

	public AnimationController<T> getController(String name) {
		return this.controllers.get(name);
	}

	@SuppressWarnings("unchecked")
	private void addController(AnimationController<?> controller) {
		this.controllers.put(controller.getName(), (AnimationController<T>) controller);
	}

	/**
	 * Handed to registerControllers; each add puts a controller into the manager (a later one with
	 * the same name replaces the earlier).
	 */
	public static final class ControllerRegistrar {
		private final AnimatableManager<?> manager;

		private ControllerRegistrar(AnimatableManager<?> manager) {
			this.manager = manager;
		}

		public ControllerRegistrar add(AnimationController<?> controller) {
			this.manager.addController(controller);
			return this;
		}
	}
}
