// Stand-in for GeckoLib's GeoItemRenderer, written from this mod's calls.
package software.bernie.geckolib.renderer;

public class GeoItemRenderer<T> {
}
