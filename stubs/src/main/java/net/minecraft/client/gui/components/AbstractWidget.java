// Stand-in for Minecraft's AbstractWidget, written from this mod's calls.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

/**
 * A rectangle on a screen that can be hovered, focused and clicked. Rendering draws nothing but
 * keeps the hovered state from the mouse position, as the game does each frame.
 */
public abstract class AbstractWidget implements Renderable, GuiEventListener {
	/** Width in GUI pixels. */
	protected int f_93618_;
	/** Height in GUI pixels. */
	protected int f_93619_;
	/** Whether it reacts to input. */
	public boolean f_93623_ = true;
	/** Whether it is drawn and reacts to input. */
	public boolean f_93624_ = true;
	private int x;
	private int y;
	private Component message;
	private boolean focused;
	private boolean hovered;
	private Tooltip tooltip;

	public AbstractWidget(int x, int y, int width, int height, Component message) {
		this.x = x;
		this.y = y;
		this.f_93618_ = width;
		this.f_93619_ = height;
		this.message = message;
	}

	public int m_252754_() {
		return this.x;
	}

	public int m_252907_() {
		return this.y;
	}

	public void m_252865_(int x) {
		this.x = x;
	}

	public void m_253211_(int y) {
		this.y = y;
	}

	@Override
	public void m_93692_(boolean focused) {
		this.focused = focused;
	}

	@Override
	public boolean m_93696_() {
		return this.focused;
	}

	/** Whether the mouse was over it at the last render. */
	public boolean m_274382_() {
		return this.hovered;
	}

	/** Hovered or focused. */
	public boolean m_198029_() {
		return this.hovered || this.focused;
	}

	public void m_257544_(Tooltip tooltip) {
		this.tooltip = tooltip;
	}

	public Tooltip tooltip() {
		return this.tooltip;
	}

	/**
	 * Renders when visible: works out the hovered state from the mouse, then draws the widget.
	 */
	@Override
	public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
		if (this.f_93624_) {
			this.hovered = this.contains(mouseX, mouseY);
			this.drawWidget(guiGraphics, mouseX, mouseY, partialTick);
		}
	}

	/** Draws the widget itself. */
	protected abstract void drawWidget(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick);

	/** Called for a left click on the widget. */
	public void m_5716_(double mouseX, double mouseY) {
	}

	@Override
	public boolean contains(double mouseX, double mouseY) {
		return this.f_93623_ && this.f_93624_ && mouseX >= this.x && mouseY >= this.y
				&& mouseX < this.x + this.f_93618_ && mouseY < this.y + this.f_93619_;
	}

	/**
	 * A left click inside an active, visible widget runs m_5716_ and is used.
	 */
	@Override
	public boolean m_6375_(double mouseX, double mouseY, int button) {
		if (this.f_93623_ && this.f_93624_ && button == 0 && this.contains(mouseX, mouseY)) {
			this.m_5716_(mouseX, mouseY);
			return true;
		}
		return false;
	}
}
