// Stand-in for GeckoLib's GeoEntityRenderer, written from this mod's calls.
package software.bernie.geckolib.renderer;

public class GeoEntityRenderer<T> {
}
