// Stand-in for GeckoLib's GeoItem, written from this mod's calls.
package software.bernie.geckolib.animatable;

import net.minecraft.client.Minecraft;
import net.minecraft.world.level.Level;
import software.bernie.geckolib.core.animatable.GeoAnimatable;

/**
 * An animated item. Items are rendered on the client only, so their animations advance with the
 * client level's game time.
 */
public interface GeoItem extends GeoAnimatable {
	@Override
	default double getTick(Object itemStack) {
		Level level = Minecraft.m_91087_().f_91073_;
		return level == null ? 0 : level.m_46467_();
	}
}
