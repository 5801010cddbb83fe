// Stand-in for Minecraft's WoodType, written from this mod's calls.
package net.minecraft.world.level.block.state.properties;

/** A kind of wood, known by its name. */
public record WoodType(String f_61839_) {
	public static final WoodType f_61830_ = new WoodType("oak");
	public static final WoodType f_61831_ = new WoodType("spruce");
	public static final WoodType f_61832_ = new WoodType("birch");
	public static final WoodType f_61833_ = new WoodType("acacia");
	public static final WoodType f_271224_ = new WoodType("cherry");
	public static final WoodType f_61834_ = new WoodType("jungle");
	public static final WoodType f_61835_ = new WoodType("dark_oak");
}
