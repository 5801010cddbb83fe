// Stand-in for Minecraft's TieredItem, written from this mod's calls.
package net.minecraft.world.item;

/** An item made of a tool material (swords, pickaxes). */
public class TieredItem extends Item {
	private final Tier material;

	public TieredItem(Tier material, Item.Properties properties) {
		super(properties);
		this.material = material;
	}

	/** The tool material. */
	public Tier m_43314_() {
		return this.material;
	}
}
