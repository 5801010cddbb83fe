// Stand-in for GeckoLib's GeoEntity, written from this mod's calls.
package software.bernie.geckolib.animatable;

import net.minecraft.world.entity.Entity;
import software.bernie.geckolib.core.animatable.GeoAnimatable;

/**
 * An animated entity. Its animations advance one step per tick the entity has lived.
 */
public interface GeoEntity extends GeoAnimatable {
	@Override
	default double getTick(Object entity) {
		return ((Entity) entity).f_19797_;
	}
}
