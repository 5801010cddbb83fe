// Stand-in for Minecraft's AbstractContainerScreen, written from this mod's calls.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;

import org.lwjgl.glfw.GLFW;

/**
 * A screen over a container menu: a panel of f_97726_ x f_97727_ pixels centred on the screen,
 * with a title label and an inventory label. Each frame draws the background (m_7286_) first,
 * then the widgets. A click no widget takes goes to the slot under the mouse. The inventory key
 * closes it like Escape; closing closes the menu.
 */
public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
	/** Panel width. */
	protected int f_97726_ = 176;
	/** Panel height. */
	protected int f_97727_ = 166;
	/** Title label position. */
	protected int f_97728_;
	protected int f_97729_;
	/** Inventory label position. */
	protected int f_97731_;
	/** The menu this screen shows. */
	protected final T f_97732_;
	protected final Inventory playerInventory;
	/** Top-left corner of the panel, set by m_7856_. */
	protected int panelX;
	protected int panelY;

	public AbstractContainerScreen(T menu, Inventory playerInventory, Component title) {
		super(title);
		this.f_97732_ = menu;
		this.playerInventory = playerInventory;
		this.f_97728_ = 8;
		this.f_97729_ = 6;
		this.f_97731_ = this.f_97727_ - 94;
	}

	/** Centres the panel. */
	@Override
	protected void m_7856_() {
		this.panelX = (this.f_96543_ - this.f_97726_) / 2;
		this.panelY = (this.f_96544_ - this.f_97727_) / 2;
	}

	/** Background first, then the widgets. */
	@Override
	public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
		this.m_7286_(guiGraphics, partialTick, mouseX, mouseY);
		super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
	}

	/** Draws the panel background. */
	protected abstract void m_7286_(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY);

	/** Draws the tooltip of the hovered slot (nothing to draw here). */
	protected void m_280072_(GuiGraphics guiGraphics, int mouseX, int mouseY) {
	}

	/** The slot under the mouse (slots are 16x16 at their position inside the panel), or null. */
	public Slot slotAt(double mouseX, double mouseY) {
		for (Slot slot : this.f_97732_.f_38839_) {
			double x = mouseX - this.panelX - slot.x;
			double y = mouseY - this.panelY - slot.y;
			if (x >= -1 && y >= -1 && x < 17 && y < 17) {
				return slot;
			}
		}
		return null;
	}

	/**
	 * A click that no widget used goes to the slot under the mouse (with shift held it moves the
	 * stack across), or, outside the panel, throws the carried stack (slot -999).
	 */
	@Override
	public boolean m_6375_(double mouseX, double mouseY, int button) {
		if (super.m_6375_(mouseX, mouseY, button)) {
			return true;
		}
		if (button != 0 && button != 1) {
			return false;
		}
		Slot slot = this.slotAt(mouseX, mouseY);
		boolean outside = mouseX < this.panelX || mouseY < this.panelY || mouseX >= this.panelX + this.f_97726_ || mouseY >= this.panelY + this.f_97727_;
		int slotId = slot != null ? this.f_97732_.f_38839_.indexOf(slot) : (outside ? -999 : -1);
		if (slotId == -1) {
			return false;
		}
		ClickType type = ClickType.PICKUP;
		if (slotId != -999 && this.client != null && (this.client.m_91268_().isKeyDown(GLFW.GLFW_KEY_LEFT_SHIFT) || this.client.m_91268_().isKeyDown(GLFW.GLFW_KEY_RIGHT_SHIFT))) {
			type = ClickType.QUICK_MOVE;
		}
		this.clickSlot(slot, slotId, button, type);
		return true;
	}

	/** Runs a slot click through the client's game mode. */
	protected void clickSlot(Slot slot, int slotId, int button, ClickType type) {
		if (this.client != null && this.client.f_91074_ != null) {
			this.client.actions.clickSlot(this.f_97732_.f_38840_, slotId, button, type, this.client.f_91074_);
		}
	}

	/** The inventory key closes the screen when nothing else used the key. */
	@Override
	public boolean m_7933_(int key, int scanCode, int modifiers) {
		if (super.m_7933_(key, scanCode, modifiers)) {
			return true;
		}
		if (this.client != null && key == this.client.f_91066_.f_92093_.getKey().m_84873_()) {
			this.close();
			return true;
		}
		return false;
	}

	/** Closing the screen closes its menu (client copy, then server copy). */
	@Override
	public void onRemoved() {
		if (this.client != null && this.client.f_91074_ != null) {
			this.client.actions.closeMenu(this.f_97732_.f_38840_, this.client.f_91074_);
		}
	}
}
