// Stand-in for Minecraft's Screen, written from this mod's calls.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

import org.lwjgl.glfw.GLFW;

/**
 * A GUI screen: it has a size, a list of child widgets and renderables, and one focused child.
 * Input reaches it through the client's keyboard and mouse handlers and is passed on to the
 * children: a click goes to the first child that uses it (which then becomes focused), keys go
 * to the focused child, the wheel to the child under the cursor. Escape closes the screen.
 */
public abstract class Screen implements Renderable, GuiEventListener {
	protected final Component heading;
	/** Width in GUI pixels. */
	public int f_96543_;
	/** Height in GUI pixels. */
	public int f_96544_;
	protected Minecraft client;
	private final List<GuiEventListener> widgets = new ArrayList<>();
	private final List<Renderable> renderables = new ArrayList<>();
	private GuiEventListener focused;
	private boolean dragging;

	protected Screen(Component title) {
		this.heading = title;
	}

	/**
	 * Sets the size, drops the old widgets and runs the screen's own set-up (m_7856_).
	 */
	public final void setUp(Minecraft minecraft, int width, int height) {
		this.client = minecraft;
		this.f_96543_ = width;
		this.f_96544_ = height;
		this.widgets.clear();
		this.renderables.clear();
		this.focused = null;
		this.m_7856_();
	}

	/** The screen's own set-up; adds its widgets. */
	protected void m_7856_() {
	}

	/** Called once when the screen is replaced or closed. */
	public void onRemoved() {
	}

	/** Called once per client tick while the screen is open. */
	public void onTick() {
	}

	/** Closes the screen. */
	public void close() {
		if (this.client != null) {
			this.client.closeScreen();
		}
	}

	/** Whether an open screen pauses a single-player game. */
	public boolean m_7043_() {
		return true;
	}

	/** Adds a widget that is drawn and gets input. */
	protected <T extends GuiEventListener & Renderable> T m_142416_(T widget) {
		this.renderables.add(widget);
		this.widgets.add(widget);
		return widget;
	}

	/** Removes a widget. */
	protected void m_169411_(GuiEventListener widget) {
		if (widget instanceof Renderable r) {
			this.renderables.remove(r);
		}
		this.widgets.remove(widget);
		if (this.focused == widget) {
			this.focused = null;
		}
	}

	public List<GuiEventListener> widgets() {
		return this.widgets;
	}

	public GuiEventListener focusedChild() {
		return this.focused;
	}

	/** Moves focus to the child (null clears it). */
	public void focus(GuiEventListener child) {
		if (this.focused != null && this.focused != child) {
			this.focused.m_93692_(false);
		}
		if (child != null) {
			child.m_93692_(true);
		}
		this.focused = child;
	}

	@Override
	public void m_93692_(boolean focused) {
	}

	@Override
	public boolean m_93696_() {
		return true;
	}

	/** Draws the renderables in the order they were added. */
	@Override
	public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
		for (Renderable renderable : new ArrayList<>(this.renderables)) {
			renderable.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
		}
	}

	/** Draws the dimmed background behind a screen (nothing to draw here). */
	public void m_280273_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
	}

	@Override
	public boolean m_6375_(double mouseX, double mouseY, int button) {
		for (GuiEventListener child : new ArrayList<>(this.widgets)) {
			if (child.m_6375_(mouseX, mouseY, button)) {
				this.focus(child);
				if (button == 0) {
					this.dragging = true;
				}
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean m_6348_(double mouseX, double mouseY, int button) {
		this.dragging = false;
		for (GuiEventListener child : new ArrayList<>(this.widgets)) {
			if (child.contains(mouseX, mouseY) && child.m_6348_(mouseX, mouseY, button)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean dragged(double mouseX, double mouseY, int button, double dragX, double dragY) {
		if (this.focused != null && this.dragging && button == 0) {
			return this.focused.dragged(mouseX, mouseY, button, dragX, dragY);
		}
		return false;
	}

	@Override
	public boolean m_6050_(double mouseX, double mouseY, double horizontal, double vertical) {
		for (GuiEventListener child : new ArrayList<>(this.widgets)) {
			if (child.contains(mouseX, mouseY) && child.m_6050_(mouseX, mouseY, horizontal, vertical)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean m_7933_(int key, int scanCode, int modifiers) {
		if (key == GLFW.GLFW_KEY_ESCAPE && this.closesOnEscape()) {
			this.close();
			return true;
		}
		return this.focused != null && this.focused.m_7933_(key, scanCode, modifiers);
	}

	@Override
	public boolean keyUp(int key, int scanCode, int modifiers) {
		return this.focused != null && this.focused.keyUp(key, scanCode, modifiers);
	}

	@Override
	public boolean typed(char character, int modifiers) {
		return this.focused != null && this.focused.typed(character, modifiers);
	}

	public boolean closesOnEscape() {
		return true;
	}
}
