// Stand-in for GeckoLib's DefaultedBlockGeoModel, written from this mod's calls.
package software.bernie.geckolib.model;

import net.minecraft.resources.ResourceLocation;
import software.bernie.geckolib.core.animatable.GeoAnimatable;

/**
 * A block model whose three files are derived from one base name: for awakened_evil:altar they
 * are geo/block/altar.geo.json, textures/block/altar.png and animations/block/altar.animation.json
 * in the same namespace.
 */
public class DefaultedBlockGeoModel<T extends GeoAnimatable> extends GeoModel<T> {
	private final ResourceLocation assetSubpath;

	public DefaultedBlockGeoModel(ResourceLocation assetSubpath) {
		this.assetSubpath = assetSubpath;
	}

	private ResourceLocation derived(String prefix, String suffix) {
		return new ResourceLocation(this.assetSubpath.m_135827_(), prefix + this.assetSubpath.m_135815_() + suffix);
	}

	@Override
	public ResourceLocation getModelResource(T animatable) {
		return derived("geo/block/", ".geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(T animatable) {
		return derived("textures/block/", ".png");
	}

	@Override
	public ResourceLocation getAnimationResource(T animatable) {
		return derived("animations/block/", ".animation.json");
	}
}
