/*
 * Draws the container screen for ElementalForgeMenu: a 176x166 panel from one texture, a
 * red-tinted vertical bar sized from menu data values 0 and 1, and an extra texture region when
 * data value 2 equals 1. The constructor puts in a literal "Container" title when none is given.
 * m_7856_ computes the panel offsets that m_7286_ draws at, so until it runs uiScreenX and
 * uiScreenY stay 0.
 */
package com.landabex.awakened_evil.blocks.gui;

import com.landabex.awakened_evil.menu.ElementalForgeMenu;
import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.contents.PlainTextContents;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ElementalForgeScreen extends AbstractContainerScreen<ElementalForgeMenu> {
	
	private static final Logger LOGGER = LogManager.getLogger();
	private static final ResourceLocation FURNACE_GUI =
			new ResourceLocation("awakened_evil", "textures/gui/elemental_furnace_ui.png");

	/**
	 * Panel size in pixels; also the size of the region copied from the texture's top-left corner.
	 */
	final static int GUI_WIDTH = 176, GUI_HEIGHT = 166;

	int uiScreenX, uiScreenY;

	public ElementalForgeScreen(ElementalForgeMenu parInventoryContainer, Inventory parPlayerInventory, Component parTitleComponent) {
		// A null title becomes the literal text "Container", so the superclass always gets a
		// component.
		super(parInventoryContainer, parPlayerInventory, (parTitleComponent == null) ?
				MutableComponent.m_237204_(new PlainTextContents.LiteralContents("Container")) : parTitleComponent);
		f_97731_ = -999;
		f_97726_ = GUI_WIDTH;
		f_97727_ = GUI_HEIGHT;
	}

	@Override
	protected void m_7856_() {
		super.m_7856_();
		// Offsets by half the spare room: with f_96543_ at 480 the panel starts at (480 - 176) / 2
		// = 152, and integer division drops the half pixel when the difference is odd.
		uiScreenX = (this.f_96543_ - GUI_WIDTH) / 2;
		uiScreenY = (this.f_96544_ - GUI_HEIGHT) / 2;
		this.f_97728_ = 50;
		LOGGER.debug("init elemental forge screen");
	}
	
	@Override
	public boolean m_7043_() {
		// Returns false whatever the state.
		return false;
	}

	@Override
	public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
	    super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
	    super.m_280072_(guiGraphics, mouseX, mouseY);     // renders the tooltip for hovering over the slots
	}

	@Override
	protected void m_7286_(GuiGraphics guiGraphics, float partialTicks, int mouseX, int mouseY) {
		this.m_280273_(guiGraphics, mouseX, mouseY, partialTicks);
		RenderSystem.setShader(GameRenderer::m_172817_);
		RenderSystem.setShaderTexture(0, FURNACE_GUI);
		guiGraphics.m_280218_(FURNACE_GUI, this.uiScreenX, this.uiScreenY, 0, 0, GUI_WIDTH, GUI_HEIGHT);

		// The bar fills upward from the bottom of a 50-pixel region: energy 30 of 120 gives 0.25,
		// so 12 pixels drawn at y offset 8 + 50 - 12 = 46, taken from texture rows starting at 8.
		final int pixelHeightMax = 50;
		int energy = this.f_97732_.getData().m_6413_(0);
		int energyMax = this.f_97732_.getData().m_6413_(1);
		float percent = (float)energy / (float)energyMax;
		int pixelHeight = (int)((float)pixelHeightMax * percent);
		RenderSystem.setShaderColor(1.0F, 0.0F, 0.0F, 1.0F);
		guiGraphics.m_280218_(FURNACE_GUI, this.uiScreenX + 13, this.uiScreenY + 8 + pixelHeightMax - pixelHeight, 13, 8, 6, pixelHeight);
		
		// Resets the tint to white so the overlay below and later draws are not tinted red.
		RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
		int isActive = this.f_97732_.getData().m_6413_(2);
		// Only the exact value 1 shows the 16x22 overlay, taken from texture column 176, just
		// right of the panel.
		if (isActive == 1) {
			guiGraphics.m_280218_(FURNACE_GUI, this.uiScreenX + 26, this.uiScreenY + 32, 176, 0, 16, 22);
		}
	}

}
