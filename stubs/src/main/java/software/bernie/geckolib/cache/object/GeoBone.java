// Stand-in for GeckoLib's GeoBone, written from this mod's calls.
package software.bernie.geckolib.cache.object;

import java.util.ArrayList;
import java.util.List;

import software.bernie.geckolib.core.animatable.model.CoreGeoBone;

/**
 * A bone of a baked model: name, pivot (in model units, 16 per block), rotation in radians, child
 * bones and cubes.
 */
public class GeoBone implements CoreGeoBone {
	private final GeoBone parent;
	private final String name;
	private final float pivotX;
	private final float pivotY;
	private final float pivotZ;
	private float rotX;
	private float rotY;
	private final List<GeoBone> children = new ArrayList<>();
	private final List<GeoCube> cubes = new ArrayList<>();

	public GeoBone(GeoBone parent, String name, float pivotX, float pivotY, float pivotZ) {
		this.parent = parent;
		this.name = name;
		this.pivotX = pivotX;
		this.pivotY = pivotY;
		this.pivotZ = pivotZ;
	}

	public GeoBone getParent() {
		return this.parent;
	}

	@Override
	public String getName() {
		return this.name;
	}

	public float getPivotX() {
		return this.pivotX;
	}

	public float getPivotY() {
		return this.pivotY;
	}

	public float getPivotZ() {
		return this.pivotZ;
	}

	@Override
	public float getRotX() {
		return this.rotX;
	}

	@Override
	public float getRotY() {
		return this.rotY;
	}

	@Override
	public void setRotX(float rotation) {
		this.rotX = rotation;
	}

	@Override
	public void setRotY(float rotation) {
		this.rotY = rotation;
	}

	public List<GeoBone> getChildBones() {
		return this.children;
	}

	public List<GeoCube> getCubes() {
		return this.cubes;
	}
}
