// Stand-in for GeckoLib's GeoCube, written from this mod's calls.
package software.bernie.geckolib.cache.object;

/**
 * A cube of a bone. Geo files are never loaded by the stand-in, so a cube carries no geometry.
 */
public class GeoCube {
}
