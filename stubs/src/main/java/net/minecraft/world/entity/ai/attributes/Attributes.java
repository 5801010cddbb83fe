// Stand-in for Minecraft's Attributes, written from this mod's calls.
package net.minecraft.world.entity.ai.attributes;

/** The attributes the mod's entities are built with. */
public class Attributes {
	/** Health cap. */
	public static final Attribute f_22276_ = new Attribute("attribute.f_22276_", 20.0D, 1.0D, 1024.0D);
	/** Range in blocks within which a mob looks for targets. */
	public static final Attribute f_22277_ = new Attribute("attribute.f_22277_", 32.0D, 0.0D, 2048.0D);
	/** Share (0 to 1) of a push that is ignored. */
	public static final Attribute f_22278_ = new Attribute("attribute.f_22278_", 0.0D, 0.0D, 1.0D);
	/** Walking speed, blocks per tick at full input. */
	public static final Attribute f_22279_ = new Attribute("attribute.f_22279_", 0.7D, 0.0D, 1024.0D);
	public static final Attribute f_22280_ = new Attribute("attribute.f_22280_", 0.4D, 0.0D, 1024.0D);
	/** Damage a melee hit deals. */
	public static final Attribute f_22281_ = new Attribute("attribute.f_22281_", 2.0D, 0.0D, 2048.0D);
	/** Strength of the push a melee hit gives. */
	public static final Attribute f_22282_ = new Attribute("attribute.f_22282_", 0.0D, 0.0D, 5.0D);
	public static final Attribute f_22283_ = new Attribute("attribute.f_22283_", 4.0D, 0.0D, 1024.0D);
	public static final Attribute f_22284_ = new Attribute("attribute.f_22284_", 0.0D, 0.0D, 30.0D);
	public static final Attribute f_22287_ = new Attribute("attribute.f_22287_", 0.0D, 0.0D, 1.0D);
}
