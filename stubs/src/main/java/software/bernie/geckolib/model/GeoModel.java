// Stand-in for GeckoLib's GeoModel, written from this mod's calls.
package software.bernie.geckolib.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import com.mojang.logging.LogUtils;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import org.slf4j.Logger;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.Animation;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationProcessor;
import software.bernie.geckolib.core.animation.AnimationState;

/**
 * Names the geo, texture and animation files of an animatable and runs its animations. The
 * stand-in loads no asset files: a geo file bakes to a model without bones, and an animation found
 * by name has no keyframes, so it lasts no time.
 */
public abstract class GeoModel<T extends GeoAnimatable> {
	private static final Logger LOGGER = LogUtils.getLogger();

	private final AnimationProcessor processor = new AnimationProcessor();
	private final Map<String, BakedGeoModel> bakedModels = new HashMap<>();
	private BakedGeoModel currentModel = null;

	public abstract ResourceLocation getModelResource(T animatable);

	public abstract ResourceLocation getTextureResource(T animatable);

	public abstract ResourceLocation getAnimationResource(T animatable);

	/**
	 * The render type a renderer draws this model with, by default the plain entity type of the
	 * texture.
	 */
	public RenderType getRenderType(T animatable, ResourceLocation texture) {
		return RenderType.m_110452_(texture);
	}

	/**
	 * The baked model of a geo file; it becomes the model whose bones getAnimationProcessor knows.
	 */
	public BakedGeoModel getBakedModel(ResourceLocation location) {
		String key = location.m_135827_() + ":" + location.m_135815_();
		BakedGeoModel model = this.bakedModels.computeIfAbsent(key, k -> new BakedGeoModel(new ArrayList<>()));
		if (model != this.currentModel) {
			this.currentModel = model;
			this.processor.setActiveModel(model);
		}
		return model;
	}

	public AnimationProcessor getAnimationProcessor() {
		return this.processor;
	}

	/**
	 * The animation of that name in the animatable's animation file.
	 */
	public Animation getAnimation(T animatable, String name) {
		ResourceLocation file = getAnimationResource(animatable);
		LOGGER.debug("Animation {} from {}: animation files are not loaded, so it has no keyframes", name, file);
		return new Animation(name, 0);
	}

	/**
	 * Runs after the controllers, every time the animatable is animated; bones can be posed here.
	 */
	public void setCustomAnimations(T animatable, long instanceId, AnimationState<T> animationState) {
	}

	/**
	 * One animation step for the instance: every controller of its manager processes at the
	 * animatable's current tick (plus the partial tick), then setCustomAnimations runs.
	 */
	public void handleAnimations(T animatable, long instanceId, AnimationState<T> animationState) {
		AnimatableManager<T> manager = animatable.getAnimatableInstanceCache().getManagerForId(instanceId);
		double tick = animatable.getTick(animatable) + animationState.getPartialTick();
		for (AnimationController<T> controller : manager.getAnimationControllers()) {
			controller.process(animationState, tick, name -> getAnimation(animatable, name));
		}
		setCustomAnimations(animatable, instanceId, animationState);
	}
}
