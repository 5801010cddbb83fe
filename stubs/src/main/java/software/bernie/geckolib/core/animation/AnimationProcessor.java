// Stand-in for GeckoLib's AnimationProcessor, written from this mod's calls.
package software.bernie.geckolib.core.animation;

import java.util.HashMap;
import java.util.Map;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.core.animatable.model.CoreGeoBone;

/**
 * Knows the bones of the model a GeoModel is currently animating, by name.
 */
public class AnimationProcessor {
	private final Map<String, CoreGeoBone> bones = new HashMap<>();

	/**
	 * Registers every bone of the model (children included), replacing the previous model's bones.
	 */
	public void setActiveModel(BakedGeoModel model) {
		this.bones.clear();
		for (GeoBone bone : model.topLevelBones()) {
			registerBone(bone);
		}
	}

	private void registerBone(GeoBone bone) {
		this.bones.put(bone.getName(), bone);
		for (GeoBone child : bone.getChildBones()) {
			registerBone(child);
		}
	}

	/**
	 * The bone with that name, or null when the model has none.
	 */
	public CoreGeoBone getBone(String boneName) {
		return this.bones.get(boneName);
	}

	/**
	 * An animation in a controller's queue, with how it plays.
	 */
	public record QueuedAnimation(Animation animation, Animation.LoopType loopType) {
	}
}
