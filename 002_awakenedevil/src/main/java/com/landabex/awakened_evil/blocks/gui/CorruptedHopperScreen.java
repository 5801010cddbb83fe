/*
 * Draws a hopper-textured container screen with a one-line search box on it, and routes clicks and
 * keys through a CustomTextbox before the inherited handling. m_7856_ seeds the box from a search
 * text left in ClientboundHopperSearchTextPacket, places an ImageButton as the box area and hands
 * it to the CustomTextbox. m_88315_ then draws the screen and asks the CustomTextbox to draw its
 * text at the same origin. uiScreenX and uiScreenY are recomputed in both methods, so the text and
 * the button stay aligned.
 */
package com.landabex.awakened_evil.blocks.gui;

import com.landabex.awakened_evil.menu.CorruptedHopperMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.ImageButton;
import net.minecraft.client.gui.components.WidgetSprites;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class CorruptedHopperScreen extends AbstractContainerScreen<CorruptedHopperMenu> {

	private static final Logger LOGGER = LogManager.getLogger();
	
	private static final ResourceLocation TEXTBOX_BUTTON_GUI = new ResourceLocation("awakened_evil", "corrupted_chest_textbox");
	private static final ResourceLocation TEXTBOX_BUTTON_GUI_HOVERED = new ResourceLocation("awakened_evil", "corrupted_chest_textbox_hovered");
	
	static final int GUI_WIDTH = 176;
	static final int GUI_HEIGHT = 133;
	int uiScreenX;
	int uiScreenY;
	
	int textboxOffsetX = 33;
	int textboxOffsetY = 3;
	ImageButton textbox = null;
	
	private CustomTextbox customTextbox = new CustomTextbox();
	
	public void externalSetInitialSearchText(String searchText) {
		LOGGER.debug("Set initial search text: " + searchText);
		this.customTextbox.setSearchText(searchText);
	}
	
	@Override
	protected void m_7856_() {
		super.m_7856_();
		
		// The static value is read once and then nulled, so a later call here, or on another
		// instance, does not overwrite what has been typed since.
		if (com.landabex.awakened_evil.packet.clientbound.ClientboundHopperSearchTextPacket.lastReceivedSearchText != null) {
			LOGGER.debug("Got lastReceivedSearchText");
			this.externalSetInitialSearchText(com.landabex.awakened_evil.packet.clientbound.ClientboundHopperSearchTextPacket.lastReceivedSearchText);
			com.landabex.awakened_evil.packet.clientbound.ClientboundHopperSearchTextPacket.lastReceivedSearchText = null;
		}
		
		// move the inventory label off screen
		this.f_97729_ = -999;

		// The spare space is split in half on each side, e.g. f_96543_ = 400 gives uiScreenX =
		// (400 - 176) / 2 = 112, and the box then starts at 112 + 33 = 145.
		uiScreenX = (this.f_96543_ - GUI_WIDTH) / 2;
		uiScreenY = (this.f_96544_ - GUI_HEIGHT) / 2;
		
		LOGGER.debug("init corrupted hopper screen");
		int imageStartX = 6;
		int imageStartY = 0;
		int textboxStartX = uiScreenX + this.textboxOffsetX;
		int textboxStartY = uiScreenY + this.textboxOffsetY;
		int textboxWidth = 110;
		int textboxHeight = 16;
		// The press handler is empty because the button only supplies the box's sprites; text
		// input goes through customTextbox instead.
		Button.OnPress ignorePress = new Button.OnPress()
		{
	         public void m_93750_(Button button) { }
	    };
		
		// Built only on the first call. Every call moves it to the recomputed origin and
		// re-registers it.
		if (this.textbox == null) {
			int imageWidth = textboxWidth;
			int imageHeight = textboxHeight;
			this.textbox = new ImageButton(textboxStartX, textboxStartY, imageWidth, imageHeight, new WidgetSprites(TEXTBOX_BUTTON_GUI, TEXTBOX_BUTTON_GUI_HOVERED), ignorePress, Component.m_237113_("hello"));
		}
		this.textbox.m_252865_(textboxStartX);
		this.textbox.m_253211_(textboxStartY);
		this.m_142416_(textbox);
		
		// This must run before any click, key or render reaches customTextbox, since each of those
		// dereferences this button.
		customTextbox.setTextbox(this.textbox);
	}
	
	@Override
	public boolean m_6375_(double clickX, double clickY, int mouseButton) {
		// The textbox sees every click first, and the inherited handling still runs for all of
		// them.
		customTextbox.onClick(mouseButton);
		return super.m_6375_(clickX, clickY, mouseButton);
	}
	
	@Override
	public boolean m_7933_(int key, int scanCode, int modifiers) {
		boolean result = customTextbox.onKeyPress(key);
		// Keys the textbox took (false) are kept from the inherited key handling, while true lets
		// the key through.
		if (!result) {
			return result;
		}
		return super.m_7933_(key, scanCode, modifiers);
    }

	private static final ResourceLocation HOPPER_LOCATION = new ResourceLocation("textures/gui/container/hopper.png");

	public CorruptedHopperScreen(CorruptedHopperMenu p_98695_, Inventory p_98696_, Component p_98697_) {
	      super(p_98695_, p_98696_, p_98697_);
	      // With f_97727_ = 133, f_97731_ becomes 133 - 94 = 39.
	      this.f_97727_ = 133;
	      this.f_97731_ = this.f_97727_ - 94;
	}

	@Override
	public void m_88315_(GuiGraphics guiGraphics, int mousePosX, int mousePosY, float p_99000_)
   	{
		uiScreenX = (this.f_96543_ - GUI_WIDTH) / 2;
		uiScreenY = (this.f_96544_ - GUI_HEIGHT) / 2;

		this.m_280273_(guiGraphics, mousePosX, mousePosY, p_99000_);
		super.m_88315_(guiGraphics, mousePosX, mousePosY, p_99000_);
	    this.m_280072_(guiGraphics, mousePosX, mousePosY);
	    
	    int textboxOffsetX = this.textboxOffsetX;
	    int textboxOffsetY = this.textboxOffsetY;
	    // The text is drawn last, after the inherited pass, using the same offsets (33, 3) the
	    // button was placed with.
	    customTextbox.render(guiGraphics, uiScreenX, uiScreenY, textboxOffsetX, textboxOffsetY);
	}
	
   	protected void m_7286_(GuiGraphics guiGraphics, float p_97789_, int p_97790_, int p_97791_) {
      // This centres by the same halving as uiScreenX, but with f_97726_ rather than GUI_WIDTH,
      // and it copies the texture from its top-left corner.
      int i = (this.f_96543_ - this.f_97726_) / 2;
      int j = (this.f_96544_ - this.f_97727_) / 2;
      guiGraphics.m_280218_(HOPPER_LOCATION, i, j, 0, 0, this.f_97726_, this.f_97727_);
	}
   	
}
