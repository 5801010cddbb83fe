// Stand-in for GeckoLib's GeoItem, written from this mod's calls.
package software.bernie.geckolib.animatable;

public interface GeoItem {
}
