// Stand-in for Minecraft's Tiers, written from this mod's calls.
package net.minecraft.world.item;

/** The vanilla tool materials the mod names, lowest first. */
public enum Tiers implements Tier {
	WOOD(0, 59, 0.0F),
	NETHERITE(4, 2031, 4.0F);

	private final int rank;
	private final int uses;
	private final float attackDamageBonus;

	Tiers(int rank, int uses, float attackDamageBonus) {
		this.rank = rank;
		this.uses = uses;
		this.attackDamageBonus = attackDamageBonus;
	}

	@Override
	public int uses() {
		return this.uses;
	}

	@Override
	public float attackDamageBonus() {
		return this.attackDamageBonus;
	}

	@Override
	public int m_6604_() {
		return this.rank;
	}
}
