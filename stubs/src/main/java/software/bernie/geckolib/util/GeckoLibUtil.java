// Stand-in for GeckoLib's GeckoLibUtil, written from this mod's calls.
package software.bernie.geckolib.util;

public class GeckoLibUtil {
}
