// Stand-in for GeckoLib's CoreGeoBone, written from this mod's calls.
package software.bernie.geckolib.core.animatable.model;

public class CoreGeoBone {
}
