// Stand-in for GeckoLib's GeoEntity, written from this mod's calls.
package software.bernie.geckolib.animatable;

public interface GeoEntity {
}
