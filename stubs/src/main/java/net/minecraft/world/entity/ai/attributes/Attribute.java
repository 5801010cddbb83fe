// Stand-in for Minecraft's Attribute, written from this mod's calls.
package net.minecraft.world.entity.ai.attributes;

/** A named number a living entity has (health cap, speed, ...), with a default and a range. */
public class Attribute {
	private final String descriptionId;
	private final double defaultValue;
	private final double minValue;
	private final double maxValue;

	public Attribute(String descriptionId, double defaultValue) {
		this(descriptionId, defaultValue, -Double.MAX_VALUE, Double.MAX_VALUE);
	}

	public Attribute(String descriptionId, double defaultValue, double minValue, double maxValue) {
		this.descriptionId = descriptionId;
		this.defaultValue = defaultValue;
		this.minValue = minValue;
		this.maxValue = maxValue;
	}

	public double defaultValue() {
		return this.defaultValue;
	}

	/** Keeps a value inside this attribute's range. */
	public double clamp(double value) {
		return Math.max(this.minValue, Math.min(this.maxValue, value));
	}

	public String descriptionId() {
		return this.descriptionId;
	}

	@Override
	public String toString() {
		return "Attribute[" + this.descriptionId + "]";
	}
}
