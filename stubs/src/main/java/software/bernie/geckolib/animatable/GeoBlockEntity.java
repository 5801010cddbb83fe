// Stand-in for GeckoLib's GeoBlockEntity, written from this mod's calls.
package software.bernie.geckolib.animatable;

public interface GeoBlockEntity {
}
