/*
 * Holds the text, typing cursor and highlighted range of a one-line search box, turns raw key
 * codes into edits, and draws the result over an ImageButton that the owning screen supplies
 * through setTextbox. The screen forwards clicks, keys and render calls here. Edits that move the
 * cursor go through setTypingCursorPos, which clamps it into 0..length and restarts the blink.
 * After a key is handled in the m_198029_ state, the whole text is pushed to whichever of
 * CorruptedChestMenu or CorruptedHopperMenu is open. The highlight is a half-open range that
 * counts only when it is non-empty and in order, and an optional saveFilter button has its
 * f_93624_ flag kept in step with whether the text is empty.
 */
package com.landabex.awakened_evil.blocks.gui;

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.ImageButton;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class CustomTextbox {

	private String searchText = "";
	/**
	 * This is the insertion point between characters, from 0 to searchText.length();
	 * setTypingCursorPos keeps it in that range.
	 */
	private int typingCursorPos = 0;
	/**
	 * The highlight covers [highlightStart, highlightEnd), and 0/0 is the cleared state, which
	 * counts as nothing highlighted.
	 */
	private int highlightStart = 0;
	private int highlightEnd = 0;

	/**
	 * A value of -1 makes the blink restart on the next renderTextCursor call; otherwise this
	 * holds the millisecond time of the last show/hide switch.
	 */
	private long textCursorRenderTimestamp = -1;
	
	private ImageButton textbox = null;
	private ImageButton saveFilter = null;
	
	/**
	 * These are parallel tables: with shift, the character at index i of shiftInputs becomes the
	 * one at the same index of shiftOutputs, e.g. '=' at index 12 gives '+'.
	 */
	private static final String shiftInputs = "`1234567890-=[]\\;\',./"; 
	private static final String shiftOutputs = "~!@#$%^&*()_+{}|:\"<>?";
	
	private boolean textCursorIsVisible = false;
	
	/**
	 * The cursor stays shown until more than 800 ms have passed since the last switch, then stays
	 * hidden until more than 600 ms have passed.
	 */
	private long TEXT_CURSOR_ON_PERIOD = 800L;
	private long TEXT_CURSOR_OFF_PERIOD = 600L;
	
	/**
	 * The cursor bar is cut from this sheet as a 3x10 region at (6, 32).
	 */
	private static final ResourceLocation CHEST_BUTTON_GUI = new ResourceLocation("awakened_evil",
			"textures/gui/corrupted_chest_icons.png");
	
	public String getSearchText() {
		return searchText;
	}
	
	public void setTextbox(ImageButton textbox) {
		this.textbox = textbox;
	}
	
	public void setSaveFilter(ImageButton saveFilter) {
		this.saveFilter = saveFilter;
	}
	
	public void onClick(int mouseButton) {
		//left or right
		if (mouseButton == 0 || mouseButton == 1) {
			//deactivate textbox on left click
			if (mouseButton == 0) {
				// Only a left click gets here; a right click passes the outer test and changes
				// nothing.
				this.textbox.m_93692_(false);
			}
		}
	}
	
	public void render(GuiGraphics guiGraphics, int uiScreenX, int uiScreenY, int textboxOffsetX, int textboxOffsetY) {
		
		// The cursor is drawn only in the m_198029_ state, and it is drawn before the text.
		if (this.textbox.m_198029_()) {
			this.renderTextCursor(guiGraphics, uiScreenX, uiScreenY, textboxOffsetX, textboxOffsetY);
		}
		
		int color = 0x000000;
		// The text sits 4 px right and 5 px down from the button's corner, while the cursor uses 3
		// and 3.
		int offsetX = textboxOffsetX + 4;
		int offsetY = textboxOffsetY + 5;
		
		// The range is clamped (start up to 0, end down to the text length) before it is tested
		// and cut.
		this.ensureValidHighlightRange();
		if (!this.isAnyTextHighlighted()) {
			guiGraphics.m_280614_(Minecraft.m_91087_().f_91062_, Component.m_237113_(this.getSearchText()), uiScreenX + offsetX, uiScreenY + offsetY, color, false);
		}
		else {							
			// The text is drawn in three runs, each starting where the previous run's width ends,
			// e.g. "stone" with [1,3) gives "s", then "to" in colour 0xFFFFFF, then "ne".
			String beforeHighlight = this.getSearchText().substring(0, this.getHighlightStart());
			String highlightedPortion = this.getSearchText().substring(this.getHighlightStart(), this.getHighlightEnd());
			String afterHighlight = this.getSearchText().substring(this.getHighlightEnd());
			
			int beforeHighlightWidth = Minecraft.m_91087_().f_91062_.m_92895_(beforeHighlight);
			int highlightedPortionWidth = Minecraft.m_91087_().f_91062_.m_92895_(highlightedPortion);
			guiGraphics.m_280614_(Minecraft.m_91087_().f_91062_, Component.m_237113_(beforeHighlight), uiScreenX + offsetX, uiScreenY + offsetY, color, false);
			
			color = 0xFFFFFF;
			guiGraphics.m_280614_(Minecraft.m_91087_().f_91062_, Component.m_237113_(highlightedPortion), uiScreenX + offsetX + beforeHighlightWidth, uiScreenY + offsetY, color, false);
			
			color = 0x000000;
			guiGraphics.m_280614_(Minecraft.m_91087_().f_91062_, Component.m_237113_(afterHighlight), uiScreenX + offsetX + beforeHighlightWidth + highlightedPortionWidth, uiScreenY + offsetY, color, false);
		}
	}
	
	protected void renderTextCursor(GuiGraphics guiGraphics, int uiScreenX, int uiScreenY, int textboxOffsetX, int textboxOffsetY) {
		long currentTimestamp = System.currentTimeMillis();
		// The difference is computed before the -1 test, but it is only used when a real timestamp
		// is stored.
		long renderCursorTimestampDiff = currentTimestamp - this.getTextCursorRenderTimestamp();
		// After a reset the cursor shows at once and a new on-period starts, so it stays visible
		// while the user keeps typing or moving it.
		if (this.getTextCursorRenderTimestamp() == -1L) {
			this.textCursorIsVisible = true;
			this.setTextCursorRenderTimestamp(currentTimestamp);
		}
		else {
			if (this.textCursorIsVisible) {
				if (renderCursorTimestampDiff > this.TEXT_CURSOR_ON_PERIOD) {
					this.textCursorIsVisible = !this.textCursorIsVisible;
					this.setTextCursorRenderTimestamp(currentTimestamp);
				}
			}
			else {
				if (renderCursorTimestampDiff > this.TEXT_CURSOR_OFF_PERIOD) {
					this.textCursorIsVisible = !this.textCursorIsVisible;
					this.setTextCursorRenderTimestamp(currentTimestamp);
				}
			}
		}
		
		if (this.textCursorIsVisible) {
			int imageStartX = 6;
			int imageStartY = 32;
			String textPrecedingCursor = "";
			// Inside the text the bar is pulled 1 px left, and at or past the end it is pushed 1
			// px right; e.g. at the end of text 20 px wide, pixelWidth is 21 and the bar is drawn
			// at uiScreenX + textboxOffsetX + 24.
			int pixelAdjust = -1;
			
			if (this.getSearchText() != null) {
				textPrecedingCursor = this.getSearchText().substring(0, this.getTypingCursorPos());
				if (this.getTypingCursorPos() >= this.getSearchText().length()) {
					pixelAdjust = 1;
				}
			}
			int pixelWidth = Minecraft.m_91087_().f_91062_.m_92895_(textPrecedingCursor) + pixelAdjust;
			int textboxStartX = uiScreenX + textboxOffsetX + 3 + pixelWidth;
			int textboxStartY = uiScreenY + textboxOffsetY + 3;
			int textboxWidth = 3;
			int textboxHeight = 10;
			
			// Only the bar gets half alpha; the colour is reset right after so later drawing keeps
			// full alpha.
			RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 0.5f);
			guiGraphics.m_280218_(CHEST_BUTTON_GUI, textboxStartX, textboxStartY, imageStartX, imageStartY, textboxWidth, textboxHeight);
			RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 1.0f);
		}
	}
	
	/**
	 * Returns false when the key was taken here, true to let the screen handle it. Delete pressed
	 * outside the m_198029_() state clears the text, pushes it to whichever of the two menus is
	 * open, and still takes the key.
	 */
	public boolean onKeyPress(int key) {
		if (!this.textbox.m_198029_() && key == InputConstants.KEY_DELETE) {
			this.setSearchText("");
			if (Minecraft.m_91087_().f_91074_.f_36096_ instanceof com.landabex.awakened_evil.menu.CorruptedChestMenu) {
				com.landabex.awakened_evil.menu.CorruptedChestMenu corrupted = (com.landabex.awakened_evil.menu.CorruptedChestMenu) Minecraft.m_91087_().f_91074_.f_36096_;
				corrupted.setSearchText(this.getSearchText());
			}
			if (Minecraft.m_91087_().f_91074_.f_36096_ instanceof com.landabex.awakened_evil.menu.CorruptedHopperMenu) {
				com.landabex.awakened_evil.menu.CorruptedHopperMenu corrupted = (com.landabex.awakened_evil.menu.CorruptedHopperMenu) Minecraft.m_91087_().f_91074_.f_36096_;
				corrupted.setSearchText(this.getSearchText());
			}
			return false;
		}
		// In this state every key is taken (false), except Escape when m_93696_ is false, which
		// returns true before the menu push.
		if (this.textbox.m_198029_()) {
			
			if (key == InputConstants.KEY_DELETE) {
				this.deleteSearchText();
			}
			else if (key == InputConstants.KEY_ESCAPE) {
				if (this.textbox.m_93696_()) {
					this.textbox.m_93692_(false);
				}
				else {
					return true;
				}
			}
			else if (key == InputConstants.KEY_BACKSPACE) {
				this.backspaceSearchText();
			}
			else if (key == InputConstants.KEY_A && 
					InputConstants.m_84830_(Minecraft.m_91087_().m_91268_().m_85439_(), InputConstants.KEY_LCONTROL)) {
				this.highlightAllText();
			}
			else if (key == InputConstants.KEY_X && 
					InputConstants.m_84830_(Minecraft.m_91087_().m_91268_().m_85439_(), InputConstants.KEY_LCONTROL)) {
				if (this.isAnyTextHighlighted()) {
					// X with KEY_LCONTROL passes the highlighted text to f_91068_.m_90911_ and
					// then removes it; with no highlight it does nothing.
					Minecraft.m_91087_().f_91068_.m_90911_(this.getHighlightedText());
					this.removeAllHighlightedTextAndClearHighlighting();
				}
			}
			else if (key == InputConstants.KEY_C && 
					InputConstants.m_84830_(Minecraft.m_91087_().m_91268_().m_85439_(), InputConstants.KEY_LCONTROL)) {
				if (this.isAnyTextHighlighted()) {
					Minecraft.m_91087_().f_91068_.m_90911_(this.getHighlightedText());
				}
			}
			else if (key == InputConstants.KEY_V && 
					InputConstants.m_84830_(Minecraft.m_91087_().m_91268_().m_85439_(), InputConstants.KEY_LCONTROL)) {
				// Pasting replaces any highlight: the range is removed first, which puts the
				// cursor at its old start, so the pasted text goes in there.
				if (this.isAnyTextHighlighted()) {
					this.removeAllHighlightedTextAndClearHighlighting();
				}
				String clipboard = Minecraft.m_91087_().f_91068_.m_90876_();
				this.appendToSearchText(clipboard);
			}
			else if (key == InputConstants.KEY_LEFT) {
				int initialPos = this.getTypingCursorPos();
				int targetPos = this.getTypingCursorPos() - 1;
				// The clamp at 0 means Left at the start leaves the position unchanged and skips
				// the highlight logic, so any highlight is kept.
				this.setTypingCursorPos(targetPos);
				if (this.getTypingCursorPos() != initialPos) {
					if (InputConstants.m_84830_(Minecraft.m_91087_().m_91268_().m_85439_(), InputConstants.KEY_LSHIFT)) {
						if (this.isAnyTextHighlighted()) {
							this.expandOrContractHighlightFromCursorPos(true);
						}
						else {
							// When m_84830_ reports KEY_LSHIFT and nothing is highlighted, a range
							// over the character just passed starts, e.g. cursor 3 to 2 gives
							// [2,3).
							this.setHighlightStart(this.getTypingCursorPos());
							this.setHighlightEnd(initialPos);
						}
					}
					else {
						this.clearTextHighlight();
					}
				}
			}
			else if (key == InputConstants.KEY_RIGHT) {
				int initialPos = this.getTypingCursorPos();
				this.setTypingCursorPos(this.getTypingCursorPos() + 1);
				if (this.getTypingCursorPos() != initialPos) {
					if (InputConstants.m_84830_(Minecraft.m_91087_().m_91268_().m_85439_(), InputConstants.KEY_LSHIFT)) {
						if (this.isAnyTextHighlighted()) {
							this.expandOrContractHighlightFromCursorPos(false);
						}
						else {
							this.setHighlightStart(initialPos);
							this.setHighlightEnd(this.getTypingCursorPos());
						}
					}
					else {
						this.clearTextHighlight();
					}
				}
			}
			else if (key == InputConstants.KEY_HOME) {
				// The highlight is cleared first, so Shift+Home replaces rather than extends it;
				// from cursor 4 it becomes [0,4).
				this.clearTextHighlight();
				int initialPos = this.getTypingCursorPos();
				this.setTypingCursorPos(0);
				
				if (InputConstants.m_84830_(Minecraft.m_91087_().m_91268_().m_85439_(), InputConstants.KEY_LSHIFT)) {
					this.setHighlightStart(this.getTypingCursorPos());
					this.setHighlightEnd(initialPos);
				}
				else {
					this.clearTextHighlight();
				}
			}
			else if (key == InputConstants.KEY_END) {
				this.clearTextHighlight();
				int initialPos = this.getTypingCursorPos();
				// End mirrors Home toward the other side: Shift+End from 2 in "stone" gives [2,5).
				this.setTypingCursorPos(this.getSearchText().length());
				
				if (InputConstants.m_84830_(Minecraft.m_91087_().m_91268_().m_85439_(), InputConstants.KEY_LSHIFT)) {
					this.setHighlightStart(initialPos);
					this.setHighlightEnd(this.getTypingCursorPos());
				}
				else {
					this.clearTextHighlight();
				}
			}
			else {
				// Codes 32..127 are cast straight to a char. Without shift the code is lower-cased
				// first, and with shift, symbol keys go through the shift tables. Typing over a
				// highlight replaces it.
				if (key >= 32 && key <= 127) {
					if (this.isAnyTextHighlighted()) {
						this.removeAllHighlightedTextAndClearHighlighting();
					}
					if (!InputConstants.m_84830_(Minecraft.m_91087_().m_91268_().m_85439_(), InputConstants.KEY_LSHIFT)) {
						key = Character.toLowerCase(key);
					}
					char ch = (char)key;
					if (InputConstants.m_84830_(Minecraft.m_91087_().m_91268_().m_85439_(), InputConstants.KEY_LSHIFT)) {
						int shiftInput = shiftInputs.indexOf(key);
						if (shiftInput != -1) {
							ch = shiftOutputs.charAt(shiftInput);
						}
					}
					
					this.appendToSearchText(ch);
				}
			}
			
			// Every key handled in this state, even one that changed nothing, sends the full text
			// to the open menu.
			if (Minecraft.m_91087_().f_91074_.f_36096_ instanceof com.landabex.awakened_evil.menu.CorruptedChestMenu) {
				com.landabex.awakened_evil.menu.CorruptedChestMenu corrupted = (com.landabex.awakened_evil.menu.CorruptedChestMenu) Minecraft.m_91087_().f_91074_.f_36096_;
				corrupted.setSearchText(this.getSearchText());
			}
			if (Minecraft.m_91087_().f_91074_.f_36096_ instanceof com.landabex.awakened_evil.menu.CorruptedHopperMenu) {
				com.landabex.awakened_evil.menu.CorruptedHopperMenu corrupted = (com.landabex.awakened_evil.menu.CorruptedHopperMenu) Minecraft.m_91087_().f_91074_.f_36096_;
				corrupted.setSearchText(this.getSearchText());
			}
			return false;
		}
		// Outside the m_198029_ state, every key other than Delete is left to the screen.
		return true;
	}

	public int getTypingCursorPos() {
		return typingCursorPos;
	}

	public void setHighlightStart(int highlightStart) {
		this.highlightStart = highlightStart;
	}

	public void setHighlightEnd(int highlightEnd) {
		this.highlightEnd = highlightEnd;
	}
	
	public int getHighlightStart() {
		return highlightStart;
	}

	public int getHighlightEnd() {
		return highlightEnd;
	}

	public boolean isAnyTextHighlighted() {
		// This is true only for a non-empty, ordered range with both ends at 0 or above; the 0/0
		// cleared range and a reversed range both count as nothing.
		if (this.highlightStart >= 0 && this.highlightEnd >= 0) {
			if (this.highlightStart > this.highlightEnd) {
				return false;
			}
			else {
				int highlightDiff = this.highlightEnd - this.highlightStart;
				if (highlightDiff > 0) {
					return true;
				}
			}
		}
		return false;
	}
	
	public String getHighlightedText() {
		if (!this.isAnyTextHighlighted()) {
			return "";
		}
		// The range is clamped before cutting, so an end left beyond a shortened text is cut back
		// to its length.
		this.ensureValidHighlightRange();
		return this.searchText.substring(this.highlightStart, this.highlightEnd);
	}
	
	/**
	 * Only two bounds change here: a negative start is raised to 0 and an end past the text is
	 * lowered to its length.
	 */
	public void ensureValidHighlightRange() {
		if (this.highlightStart < 0) {
			this.highlightStart = 0;
		}
		if (this.highlightEnd > this.searchText.length()) {
			this.highlightEnd = this.searchText.length();
		}
	}
	
	public void setSearchText(String toSet) {
		if (toSet == null) {
			toSet = "";
		}
		// A null argument becomes empty. The highlight is clamped as in ensureValidHighlightRange,
		// and the cursor moves to the end.
		this.searchText = toSet;
		this.ensureValidHighlightRange();
		this.setTypingCursorPos(this.searchText.length());
		// saveFilter stays null unless setSaveFilter is called; once set, its f_93624_ follows
		// whether the text is non-empty.
		if (this.saveFilter != null) {
			if (this.searchText.length() > 0) {
				this.saveFilter.f_93624_ = true;
			}
			else {
				this.saveFilter.f_93624_ = false;
			}
		}
	}
	
	public void appendToSearchText(char ch) {
		appendToSearchText(String.valueOf(ch));
	}
	
	public void appendToSearchText(String toAppend) {
		if (toAppend == null) {
			toAppend = "";
		}
		// The text is inserted at the cursor, e.g. "stne" with cursor 2 and "o" gives "stone" with
		// cursor 3; at or past the end it is a plain append.
		if (this.typingCursorPos >= this.searchText.length()) {
			this.searchText += toAppend;
		}
		else {
			this.searchText = this.searchText.substring(0, this.typingCursorPos) + toAppend + this.searchText.substring(this.typingCursorPos);
		}
		this.setTypingCursorPos(this.typingCursorPos + toAppend.length());
		if (this.saveFilter != null) {
			if (this.searchText.length() > 0) {
				this.saveFilter.f_93624_ = true;
			}
			else {
				this.saveFilter.f_93624_ = false;
			}
		}
	}
	
	public void clearSearchText() {
		this.searchText = "";
		this.setTypingCursorPos(0);
	}
	
	public void clearTextHighlight() {
		this.highlightStart = 0;
		this.highlightEnd = 0;
	}
	
	/**
	 * This needs 0 <= highlightStart <= highlightEnd <= text length for substring, and it does not
	 * move the cursor.
	 */
	public void removeHighlightedText() {
		this.searchText = this.searchText.substring(0, this.highlightStart) + this.searchText.substring(this.highlightEnd);
	}
	
	public void highlightAllText() {
		this.highlightStart = 0;
		this.highlightEnd = this.searchText.length();
	}
	
	public void removeAllHighlightedTextAndClearHighlighting() {
		if (this.isAnyTextHighlighted()) {
			int initialHighlightStart = this.highlightStart;
			this.removeHighlightedText();
			this.clearTextHighlight();
			// The cursor lands where the removed range began: "stone" with [1,3) becomes "sne"
			// with cursor 1.
			this.setTypingCursorPos(initialHighlightStart);
		}
		if (this.searchText.length() == 0 && this.saveFilter != null) {
			this.saveFilter.f_93624_ = false;
		}
	}
	
	public void deleteSearchText() {
		if (this.isAnyTextHighlighted()) {
			this.removeAllHighlightedTextAndClearHighlighting();
		}
		else if (this.typingCursorPos >= this.searchText.length()) {
			this.clearSearchText();
		}
		else {
			int targetPos = this.typingCursorPos + 1;
			if (targetPos > this.searchText.length()) {
				targetPos = this.searchText.length();
			}
			// Otherwise the character after the cursor is removed and the cursor stays put: "abc"
			// at 1 becomes "ac", still at 1.
			this.searchText = this.searchText.substring(0, this.typingCursorPos) + this.searchText.substring(targetPos);
		}
		if (this.searchText.length() == 0 && this.saveFilter != null) {
			this.saveFilter.f_93624_ = false;
		}
	}
	
	public void backspaceSearchText() {
		if (this.searchText.length() > 0) {
			if (this.isAnyTextHighlighted()) {
				this.removeAllHighlightedTextAndClearHighlighting();
			}
			else {
				int newTargetPos = this.typingCursorPos - 1;
				// At the end the last character is dropped, so "abc" at 3 becomes "ab" with cursor
				// 2.
				if (this.typingCursorPos >= this.searchText.length()) {
					this.searchText = this.searchText.substring(0, this.searchText.length() - 1);
				}
				else {
					// In the middle the character before the cursor is removed. At 0 the clamp
					// makes both cuts meet at 0, so the text is unchanged.
					if (newTargetPos < 0) {
						newTargetPos = 0;
					}
					this.searchText = this.searchText.substring(0, newTargetPos) + this.searchText.substring(this.typingCursorPos);
				}
				this.setTypingCursorPos(newTargetPos);
			}
		}
		if (this.searchText.length() == 0 && this.saveFilter != null) {
			this.saveFilter.f_93624_ = false;
		}
	}
	
	public void setTypingCursorPos(int newPos) {
		this.typingCursorPos = newPos;
		if (this.typingCursorPos < 0) {
			this.typingCursorPos = 0;
		}
		if (this.typingCursorPos > this.searchText.length()) {
			this.typingCursorPos = this.searchText.length();
		}
		// Every cursor set, even one clamped back to the same position, restarts the blink through
		// the -1 reset.
		this.setTextCursorRenderTimestamp(-1L);
	}
	
	public void expandOrContractHighlightFromCursorPos(boolean cursorIsMovingLeft) {
		//if cursor is within highlight, then contract the highlight to the cursor. if cursor is outside highlight, then expand toward cursor
		boolean cursorIsWithinHighlight = this.typingCursorPos >= highlightStart && this.typingCursorPos <= highlightEnd;
		// With range [2,5), Shift+Left from 5 to 4 lands inside and contracts it to [2,4), while
		// Shift+Left from 2 to 1 lands outside and grows it to [1,5).
		if (cursorIsWithinHighlight) {
			int highlightedCountLeftOfCursor = this.typingCursorPos - highlightStart;
			int highlightedCountRightOfCursor = highlightEnd - this.typingCursorPos;
			if (cursorIsMovingLeft) {
				this.highlightEnd = this.typingCursorPos;
			}
			else {
				this.highlightStart = this.typingCursorPos;
			}
		}
		else {
			if (this.typingCursorPos > this.highlightEnd) {
				this.highlightEnd = this.typingCursorPos;
			}
			if (this.typingCursorPos < this.highlightStart) {
				this.highlightStart = this.typingCursorPos;
			}
		}
	}

	public long getTextCursorRenderTimestamp() {
		return textCursorRenderTimestamp;
	}

	public void setTextCursorRenderTimestamp(long textCursorRenderTimestamp) {
		this.textCursorRenderTimestamp = textCursorRenderTimestamp;
	}
	
	
}
