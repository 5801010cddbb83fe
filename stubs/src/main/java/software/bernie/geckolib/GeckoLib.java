// Stand-in for GeckoLib's GeckoLib, written from this mod's calls.
package software.bernie.geckolib;

public class GeckoLib {
}
