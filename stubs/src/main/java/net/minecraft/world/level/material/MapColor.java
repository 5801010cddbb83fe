// Stand-in for Minecraft's MapColor, written from this mod's calls.
package net.minecraft.world.level.material;

/** The colour a block shows on maps, by index. */
public class MapColor {
	public static final MapColor f_283762_ = new MapColor(1);
	public static final MapColor f_283825_ = new MapColor(2);
	public static final MapColor f_283947_ = new MapColor(3);

	public final int index;

	public MapColor(int index) {
		this.index = index;
	}
}
