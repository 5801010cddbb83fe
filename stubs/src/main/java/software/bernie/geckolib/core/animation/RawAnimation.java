// Stand-in for GeckoLib's RawAnimation, written from this mod's calls.
package software.bernie.geckolib.core.animation;

public class RawAnimation {
}
