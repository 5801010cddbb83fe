// Stand-in for Minecraft's ItemDisplayContext, written from this mod's calls.
package net.minecraft.world.item;

/** Where an item is being drawn. */
public enum ItemDisplayContext {
	NONE(false),
	THIRD_PERSON_LEFT_HAND(false),
	THIRD_PERSON_RIGHT_HAND(false),
	FIRST_PERSON_LEFT_HAND(true),
	FIRST_PERSON_RIGHT_HAND(true),
	HEAD(false),
	GUI(false),
	GROUND(false),
	FIXED(false);

	private final boolean inFirstPerson;

	ItemDisplayContext(boolean inFirstPerson) {
		this.inFirstPerson = inFirstPerson;
	}

	/** True for the two first-person hand contexts. */
	public boolean m_269069_() {
		return this.inFirstPerson;
	}
}
