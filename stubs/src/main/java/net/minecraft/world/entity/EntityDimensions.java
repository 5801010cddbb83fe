// Stand-in for Minecraft's EntityDimensions, written from this mod's calls.
package net.minecraft.world.entity;

/** Width and height of an entity's box. */
public class EntityDimensions {
	public final float width;
	public final float height;
	public final boolean fixed;

	public EntityDimensions(float width, float height, boolean fixed) {
		this.width = width;
		this.height = height;
		this.fixed = fixed;
	}

	/** Copy scaled by the two factors (width, height); a fixed size stays as it is. */
	public EntityDimensions m_20390_(float widthFactor, float heightFactor) {
		if (this.fixed || widthFactor == 1.0F && heightFactor == 1.0F) {
			return this;
		}
		return new EntityDimensions(this.width * widthFactor, this.height * heightFactor, false);
	}

	@Override
	public String toString() {
		return "EntityDimensions[w=" + this.width + ", h=" + this.height + ", fixed=" + this.fixed + "]";
	}
}
