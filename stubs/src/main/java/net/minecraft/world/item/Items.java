// Stand-in for Minecraft's Items, written from this mod's calls.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * The vanilla items the mod names. Each is a plain Item registered in the item registry under
 * "minecraft:" + its field name. f_41852_ is the empty item that empty stacks report.
 */
public class Items {
	public static final Item f_41852_ = vanilla("f_41852_");
	public static final Item f_41863_ = vanilla("f_41863_");
	public static final Item f_41870_ = vanilla("f_41870_");
	public static final Item f_41905_ = vanilla("f_41905_");
	public static final Item f_41912_ = vanilla("f_41912_");
	public static final Item f_41913_ = vanilla("f_41913_");
	public static final Item f_41959_ = vanilla("f_41959_");
	public static final Item f_41996_ = vanilla("f_41996_");
	public static final Item f_41999_ = vanilla("f_41999_");
	public static final Item f_42000_ = vanilla("f_42000_");
	public static final Item f_42054_ = vanilla("f_42054_");
	public static final Item f_42153_ = vanilla("f_42153_");
	public static final Item f_42157_ = vanilla("f_42157_");
	public static final Item f_42200_ = vanilla("f_42200_");
	public static final Item f_42204_ = vanilla("f_42204_");
	public static final Item f_42262_ = vanilla("f_42262_");
	public static final Item f_42329_ = vanilla("f_42329_");
	public static final Item f_42389_ = vanilla("f_42389_");
	public static final Item f_42390_ = vanilla("f_42390_");
	public static final Item f_42392_ = vanilla("f_42392_");
	public static final Item f_42395_ = vanilla("f_42395_");
	public static final Item f_42401_ = vanilla("f_42401_");
	public static final Item f_42402_ = vanilla("f_42402_");
	public static final Item f_42409_ = vanilla("f_42409_");
	public static final Item f_42412_ = vanilla("f_42412_");
	public static final Item f_42416_ = vanilla("f_42416_");
	public static final Item f_42417_ = vanilla("f_42417_");
	public static final Item f_42447_ = vanilla("f_42447_");
	public static final Item f_42468_ = vanilla("f_42468_");
	public static final Item f_42469_ = vanilla("f_42469_");
	public static final Item f_42470_ = vanilla("f_42470_");
	public static final Item f_42471_ = vanilla("f_42471_");
	public static final Item f_42475_ = vanilla("f_42475_");
	public static final Item f_42483_ = vanilla("f_42483_");
	public static final Item f_42496_ = vanilla("f_42496_");
	public static final Item f_42498_ = vanilla("f_42498_");
	public static final Item f_42515_ = vanilla("f_42515_");
	public static final Item f_42517_ = vanilla("f_42517_");
	public static final Item f_42523_ = vanilla("f_42523_");
	public static final Item f_42534_ = vanilla("f_42534_");
	public static final Item f_42584_ = vanilla("f_42584_");
	public static final Item f_42590_ = vanilla("f_42590_");
	public static final Item f_42613_ = vanilla("f_42613_");
	public static final Item f_42649_ = vanilla("f_42649_");
	public static final Item f_42690_ = vanilla("f_42690_");
	public static final Item f_42737_ = vanilla("f_42737_");
	public static final Item f_42738_ = vanilla("f_42738_");
	public static final Item f_42754_ = vanilla("f_42754_");

	/**
	 * Each item here is a plain Item with default Properties, registered under "minecraft:" plus
	 * the field's own name. This differs from Minecraft, where vanilla items are registered under
	 * their readable ids, so this stub will not find these items by those ids.
	 */
	private static Item vanilla(String name) {
		Item item = new Item(new Item.Properties());
		ForgeRegistries.ITEMS.register(new ResourceLocation("minecraft", name), item);
		return item;
	}
}
