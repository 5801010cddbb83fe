// Stand-in for GeckoLib's GeoBone, written from this mod's calls.
package software.bernie.geckolib.cache.object;

public class GeoBone {
}
