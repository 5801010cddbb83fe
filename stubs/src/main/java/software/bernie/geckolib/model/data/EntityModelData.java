// Stand-in for GeckoLib's EntityModelData, written from this mod's calls.
package software.bernie.geckolib.model.data;

/**
 * Look angles of a rendered entity, in degrees: head yaw relative to the body, and pitch.
 */
public record EntityModelData(float netHeadYaw, float headPitch) {
}
