// Stand-in for Minecraft's ArmorItem, written from this mod's calls.
package net.minecraft.world.item;

/** A piece of armour of a material, worn in the slot its Type names. */
public class ArmorItem extends Item {
	private final ArmorMaterial armourMaterial;
	private final ArmorItem.Type piece;

	public ArmorItem(ArmorMaterial material, ArmorItem.Type piece, Item.Properties properties) {
		super(properties);
		this.armourMaterial = material;
		this.piece = piece;
	}

	/** The armour material. */
	public ArmorMaterial m_40401_() {
		return this.armourMaterial;
	}

	/** Which piece of armour an item is. */
	public enum Type {
		BOOTS
	}
}
