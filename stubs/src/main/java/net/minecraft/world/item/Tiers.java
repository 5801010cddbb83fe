// Stand-in for Minecraft's Tiers, written from this mod's calls.
package net.minecraft.world.item;

/** The vanilla tool materials the mod names, lowest first. */
public enum Tiers implements Tier {
	WOOD(0),
	NETHERITE(4);

	private final int rank;

	Tiers(int rank) {
		this.rank = rank;
	}

	@Override
	public int m_6604_() {
		return this.rank;
	}
}
