// Stand-in for Minecraft's GuiEventListener, written from this mod's calls.
package net.minecraft.client.gui.components.events;

/**
 * Receives GUI input. Every handler returns true when it used the input; the defaults use none.
 */
public interface GuiEventListener {
	/** A mouse button went down at (x, y). */
	default boolean m_6375_(double x, double y, int button) {
		return false;
	}

	/** A mouse button went up at (x, y). */
	default boolean m_6348_(double x, double y, int button) {
		return false;
	}

	/** The cursor moved to (x, y). */
	default void m_94757_(double x, double y) {
	}

	/** The cursor moved with a button held. */
	default boolean dragged(double x, double y, int button, double dragX, double dragY) {
		return false;
	}

	/** The wheel turned with the cursor at (x, y). */
	default boolean m_6050_(double x, double y, double horizontal, double vertical) {
		return false;
	}

	/** A key went down. */
	default boolean m_7933_(int key, int scanCode, int modifiers) {
		return false;
	}

	/** A key went up. */
	default boolean keyUp(int key, int scanCode, int modifiers) {
		return false;
	}

	/** A character was typed. */
	default boolean typed(char character, int modifiers) {
		return false;
	}

	/** Whether (x, y) lies on this listener. */
	default boolean contains(double x, double y) {
		return false;
	}

	void m_93692_(boolean focused);

	boolean m_93696_();
}
