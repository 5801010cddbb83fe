// Stand-in for GeckoLib's GeoRenderer, written from this mod's calls.
package software.bernie.geckolib.renderer;

public class GeoRenderer<T> {
}
