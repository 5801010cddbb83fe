// Stand-in for GeckoLib's BakedGeoModel, written from this mod's calls.
package software.bernie.geckolib.cache.object;

import java.util.List;
import java.util.Optional;

/**
 * A model ready to render: its top-level bones (each holding its children and cubes).
 */
public record BakedGeoModel(List<GeoBone> topLevelBones) {
	/**
	 * The bone with that name anywhere in the model, if there is one.
	 */
	public Optional<GeoBone> getBone(String name) {
		for (GeoBone bone : this.topLevelBones) {
			GeoBone found = find(bone, name);
			if (found != null) {
				return Optional.of(found);
			}
		}
		return Optional.empty();
	}

	private static GeoBone find(GeoBone bone, String name) {
		if (bone.getName().equals(name)) {
			return bone;
		}
		for (GeoBone child : bone.getChildBones()) {
			GeoBone found = find(child, name);
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
