// Stand-in for GeckoLib's GeoBlockRenderer, written from this mod's calls.
package software.bernie.geckolib.renderer;

public class GeoBlockRenderer<T> {
}
