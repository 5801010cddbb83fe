// Stand-in for Minecraft's SwordItem, written from this mod's calls.
package net.minecraft.world.item;

/**
 * A sword of a tool material, with its attack damage bonus and attack speed modifier. It wears out
 * after its material's uses.
 */
public class SwordItem extends TieredItem {
	private final int damageBonus;
	private final float speedModifier;

	public SwordItem(Tier material, int damageBonus, float speedModifier, Item.Properties properties) {
		super(material, properties.m_41503_(material.uses()));
		this.damageBonus = damageBonus;
		this.speedModifier = speedModifier;
	}

	/** What the sword adds to a main-hand attack: its material's bonus and its own. */
	public float attackDamage() {
		return this.m_43314_().attackDamageBonus() + this.damageBonus;
	}
}
