// Stand-in for GeckoLib's GeoArmorRenderer, written from this mod's calls.
package software.bernie.geckolib.renderer;

public class GeoArmorRenderer<T> {
}
