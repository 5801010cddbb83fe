// Stand-in for Minecraft's Enchantment, written from this mod's calls.
package net.minecraft.world.item.enchantment;

/**
 * An enchantment, known by its id ("namespace:path").
 */
public class Enchantment {
	private final String id;

	public Enchantment(String id) {
		this.id = id;
	}

	/** Whether an id read from a stack's tag names this enchantment (a bare path means "minecraft:"). */
	public boolean matches(String tagId) {
		if (tagId == null) {
			return false;
		}
		return this.id.equals(tagId.indexOf(':') < 0 ? "minecraft:" + tagId : tagId);
	}

	@Override
	public String toString() {
		return this.id;
	}
}
