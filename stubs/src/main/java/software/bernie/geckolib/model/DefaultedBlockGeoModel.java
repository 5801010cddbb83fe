// Stand-in for GeckoLib's DefaultedBlockGeoModel, written from this mod's calls.
package software.bernie.geckolib.model;

public class DefaultedBlockGeoModel {
}
