// Stand-in for Minecraft's CameraType, written from this mod's calls.
package net.minecraft.client;

/**
 * Where the camera sits relative to the player.
 */
public enum CameraType {
	FIRST_PERSON(true),
	THIRD_PERSON_BACK(false);

	private final boolean firstPerson;

	CameraType(boolean firstPerson) {
		this.firstPerson = firstPerson;
	}

	/** True for the camera inside the player's head. */
	public boolean m_90612_() {
		return this.firstPerson;
	}
}
