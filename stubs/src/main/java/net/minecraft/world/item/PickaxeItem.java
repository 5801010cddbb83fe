// Stand-in for Minecraft's PickaxeItem, written from this mod's calls.
package net.minecraft.world.item;

/** A pickaxe of a tool material. */
public class PickaxeItem extends TieredItem {
	public PickaxeItem(Tier material, int damageBonus, float speedModifier, Item.Properties properties) {
		super(material, properties);
	}
}
