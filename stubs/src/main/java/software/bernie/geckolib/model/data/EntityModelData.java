// Stand-in for GeckoLib's EntityModelData, written from this mod's calls.
package software.bernie.geckolib.model.data;

public class EntityModelData {
}
