// Stand-in for GeckoLib's GeoCube, written from this mod's calls.
package software.bernie.geckolib.cache.object;

public class GeoCube {
}
