// Stand-in for Minecraft's Tier, written from this mod's calls.
package net.minecraft.world.item;

/** A tool material. */
public interface Tier {
	/** The material's rank; a higher rank is a better tool. */
	int m_6604_();

	/** How much damage a tool of the material takes before it breaks. */
	int uses();

	/** The attack damage a tool of the material adds. */
	float attackDamageBonus();
}
