// Stand-in for Minecraft's SwordItem, written from this mod's calls.
package net.minecraft.world.item;

/** A sword of a tool material, with its attack damage bonus and attack speed modifier. */
public class SwordItem extends TieredItem {
	private final int damageBonus;
	private final float speedModifier;

	public SwordItem(Tier material, int damageBonus, float speedModifier, Item.Properties properties) {
		super(material, properties);
		this.damageBonus = damageBonus;
		this.speedModifier = speedModifier;
	}
}
