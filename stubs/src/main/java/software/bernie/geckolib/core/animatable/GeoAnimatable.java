// Stand-in for GeckoLib's GeoAnimatable, written from this mod's calls.
package software.bernie.geckolib.core.animatable;

public class GeoAnimatable {
}
