// Stand-in for GeckoLib's GeoRenderLayer, written from this mod's calls.
package software.bernie.geckolib.renderer.layer;

public class GeoRenderLayer<T> {
}
