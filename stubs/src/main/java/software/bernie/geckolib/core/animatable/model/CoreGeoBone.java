// Stand-in for GeckoLib's CoreGeoBone, written from this mod's calls.
package software.bernie.geckolib.core.animatable.model;

/**
 * A named bone of a model whose rotation (radians) can be set while animating.
 */
public interface CoreGeoBone {
	String getName();

	float getRotX();

	float getRotY();

	void setRotX(float rotation);

	void setRotY(float rotation);
}
