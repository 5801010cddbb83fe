// Stand-in for GeckoLib's GeoModel, written from this mod's calls.
package software.bernie.geckolib.model;

public class GeoModel<T> {
}
