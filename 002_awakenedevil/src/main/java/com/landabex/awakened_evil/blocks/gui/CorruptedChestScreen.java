/*
 * Client-side screen for the corrupted chest that draws one background texture and places widgets
 * on it: a search textbox, a drag scrollbar, six sort buttons, save and delete buttons, and a
 * strip of saved-filter buttons with two arrows. m_7856_ builds each widget once, moves it to its
 * place on every init, and rebuilds the filter buttons from the static
 * CorruptedChestMenu.clientSavedFilters list, linking each entry to its button through clientData.
 * Scrolling by keys, wheel and scrollbar drag all goes through increaseScrollBy, which moves the
 * thumb and sends the new amount to the server. Sort, save and delete presses also send packets.
 * Key presses, clicks and drawing are passed on to a CustomTextbox. Each background pass moves the
 * filter buttons so that only three are shown, starting at visibleFilterIndex.
 */
package com.landabex.awakened_evil.blocks.gui;

import com.landabex.awakened_evil.AwakenedEvilNetwork;
import com.landabex.awakened_evil.block_entity.ItemStorage;
import com.landabex.awakened_evil.menu.CorruptedChestMenu;
import com.landabex.awakened_evil.packet.clientbound.ServerboundChestDeleteSearchPacket;
import com.landabex.awakened_evil.packet.clientbound.ServerboundChestSaveSearchPacket;
import com.landabex.awakened_evil.packet.clientbound.ServerboundChestScrollbarPacket;
import com.landabex.awakened_evil.packet.clientbound.ServerboundChestSortMethodPacket;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.ImageButton;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.components.WidgetSprites;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.contents.PlainTextContents;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.network.PacketDistributor;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@OnlyIn(Dist.CLIENT)
public class CorruptedChestScreen extends AbstractContainerScreen<CorruptedChestMenu> {
  
  private static final Logger LOGGER = LogManager.getLogger();
  
  /**
   * Background panel texture, drawn at uiScreenX/uiScreenY with size GUI_WIDTH by GUI_HEIGHT in
   * m_7286_.
   */
  private static final ResourceLocation CHEST_GUI = new ResourceLocation("awakened_evil", "textures/gui/corrupted_chest_ui.png");
  
  /**
   * Each sprite name below is paired with its _HOVERED name in a WidgetSprites when the matching
   * button is built.
   */
  private static final ResourceLocation TEXTBOX_BUTTON_GUI = new ResourceLocation("awakened_evil", "corrupted_chest_textbox");
  private static final ResourceLocation TEXTBOX_BUTTON_GUI_HOVERED = new ResourceLocation("awakened_evil", "corrupted_chest_textbox_hovered");
  
  private static final ResourceLocation SAVE_BUTTON_GUI = new ResourceLocation("awakened_evil", "corrupted_chest_btn_save");
  private static final ResourceLocation SAVE_BUTTON_GUI_HOVERED = new ResourceLocation("awakened_evil", "corrupted_chest_btn_save_hovered");
  private static final ResourceLocation DELETE_BUTTON_GUI = new ResourceLocation("awakened_evil", "corrupted_chest_btn_delete");
  private static final ResourceLocation DELETE_BUTTON_GUI_HOVERED = new ResourceLocation("awakened_evil", "corrupted_chest_btn_delete_hovered");
  
  private static final ResourceLocation MOST_RECENT_BUTTON_GUI = new ResourceLocation("awakened_evil", "corrupted_chest_btn_most_recent");
  private static final ResourceLocation MOST_RECENT_BUTTON_GUI_HOVERED = new ResourceLocation("awakened_evil", "corrupted_chest_btn_most_recent_hovered");
  private static final ResourceLocation HIGHEST_COUNT_BUTTON_GUI = new ResourceLocation("awakened_evil", "corrupted_chest_btn_highest_count");
  private static final ResourceLocation HIGHEST_COUNT_BUTTON_GUI_HOVERED = new ResourceLocation("awakened_evil", "corrupted_chest_btn_highest_count_hovered");
  private static final ResourceLocation LOWEST_COUNT_BUTTON_GUI = new ResourceLocation("awakened_evil", "corrupted_chest_btn_lowest_count");
  private static final ResourceLocation LOWEST_COUNT_BUTTON_GUI_HOVERED = new ResourceLocation("awakened_evil", "corrupted_chest_btn_lowest_count_hovered");
  private static final ResourceLocation OLDEST_COUNT_BUTTON_GUI = new ResourceLocation("awakened_evil", "corrupted_chest_btn_oldest");
  private static final ResourceLocation OLDEST_COUNT_BUTTON_GUI_HOVERED = new ResourceLocation("awakened_evil", "corrupted_chest_btn_oldest_hovered");
  private static final ResourceLocation ALPHABETICAL_BUTTON_GUI = new ResourceLocation("awakened_evil", "corrupted_chest_btn_alphabetical");
  private static final ResourceLocation ALPHABETICAL_GUI_HOVERED = new ResourceLocation("awakened_evil", "corrupted_chest_btn_alphabetical_hovered");
  private static final ResourceLocation REV_ALPHABETICAL_BUTTON_GUI = new ResourceLocation("awakened_evil", "corrupted_chest_btn_rev_alphabetical");
  private static final ResourceLocation REV_ALPHABETICALBUTTON_GUI_HOVERED = new ResourceLocation("awakened_evil", "corrupted_chest_btn_rev_alphabetical_hovered");
  
  private static final ResourceLocation SCROLLBAR_BUTTON_GUI = new ResourceLocation("awakened_evil", "corrupted_chest_btn_scroll");
  private static final ResourceLocation SCROLLBAR_BUTTON_GUI_HOVERED = new ResourceLocation("awakened_evil", "corrupted_chest_btn_scroll_hovered");
  
  private static final ResourceLocation BLANK_BUTTON_GUI = new ResourceLocation("awakened_evil", "corrupted_chest_btn_blank");
  private static final ResourceLocation BLANK_BUTTON_GUI_HOVERED = new ResourceLocation("awakened_evil", "corrupted_chest_btn_blank_hovered");
  
  private static final ResourceLocation LEFT_MINI_ARROW_BUTTON_GUI = new ResourceLocation("awakened_evil", "corrupted_chest_btn_left_mini");
  private static final ResourceLocation LEFT_MINI_ARROW_BUTTON_GUI_HOVERED = new ResourceLocation("awakened_evil", "corrupted_chest_btn_left_mini_hovered");
  private static final ResourceLocation RIGHT_MINI_ARROW_BUTTON_GUI = new ResourceLocation("awakened_evil", "corrupted_chest_btn_right_mini");
  private static final ResourceLocation RIGHT_MINI_ARROW_BUTTON_GUI_HOVERED = new ResourceLocation("awakened_evil", "corrupted_chest_btn_right_mini_hovered");
  
  
  /**
   * The size of the background panel, which m_7856_ centres and the background draw fills.
   */
  static final int GUI_WIDTH = 256;
  static final int GUI_HEIGHT = 246;
  /**
   * Top of the scrollbar thumb, measured from uiScreenY. The drag region in m_94757_ starts one
   * pixel above it.
   */
  static final int SCROLL_START_Y = 26;
  /**
   * Largest thumb offset in pixels below SCROLL_START_Y. With a 27-pixel thumb, the thumb stays
   * within rows 26 to 150 of the panel, whatever scrollAmount is.
   */
  static final int VISUAL_SCROLL_MAXIMUM = 97;
  /**
   * Left edge, from uiScreenX, shared by the first column of sort buttons and the filter arrows.
   * Filter buttons start 21 pixels to the right of it, at 190.
   */
  final int SORT_BUTTON_UI_START_X = 169;
  
  /**
   * Top-left corner of the centred panel, set in m_7856_. Every widget position and every draw
   * call is taken from it, so widgets must be moved again whenever it changes.
   */
  int uiScreenX, uiScreenY;
  
  /**
   * Used both to place the textbox widget and to tell customTextbox.render where to draw, which
   * keeps the typed text over the widget.
   */
  int textboxOffsetX = 73, textboxOffsetY = 7;
  ImageButton textbox = null;
  ImageButton scrollbar = null;
  ImageButton saveFilter = null;
  ImageButton sortMethod_mostRecent = null;
  ImageButton sortMethod_highestCount = null;
  ImageButton sortMethod_lowestCount = null;
  ImageButton sortMethod_oldest = null;
  ImageButton sortMethod_alphabetical = null;
  ImageButton sortMethod_reverseAlphabetical = null;
  /**
   * The six sort buttons in a fixed order, filled in at the end of m_7856_. It stays null before
   * the first init, which unfocusAllButtons checks for.
   */
  ImageButton[] savedButtonArray = null;
  
  /**
   * Arrow buttons made by the latest refreshFilterButtons. The wheel handler reads this list to
   * test for hover, and the next refresh clears it.
   */
  List<ImageButton> filterScrollArrows = new ArrayList<>();
  ImageButton leftScrollArrow = null, rightScrollArrow = null;
  
  /**
   * Made on the first click of any filter button and never set back to null after that, so later
   * inits only move it and add it again.
   */
  ImageButton deleteButton = null;
  
  static ItemStorage.SortMethod lastUsedSortMethod = null; //save the last method used by any chest
  
  Inventory inventory;
  /**
   * Rows scrolled, kept at 0 or more by increaseScrollBy but with no upper limit. The thumb shows
   * at most VISUAL_SCROLL_MAXIMUM of it.
   */
  private int scrollAmount = 0;
  /**
   * mouseY holds the last pointer Y seen by m_94757_. mouseScrollYStart is the pointer Y when the
   * thumb was pressed, and -1 means no drag is active.
   */
  private double mouseY = -1, mouseScrollYStart = -1;
  /**
   * Thumb Y when the drag began. It is subtracted so the thumb keeps the same offset under the
   * pointer rather than jumping to it.
   */
  private int scrollbarInitialY = -1;
  
  private CustomTextbox customTextbox = new CustomTextbox();
  
  /**
   * A null title becomes the literal "Container". The panel size is stored in f_97726_ and
   * f_97727_ before any init runs.
   */
  public CorruptedChestScreen(CorruptedChestMenu trashCanContainer, Inventory inventory, Component title) {
    super(trashCanContainer, inventory, title == null ? MutableComponent.m_237204_(new PlainTextContents.LiteralContents("Container")) : title);
    this.f_97731_ = -999;
    this.f_97726_ = GUI_WIDTH;
    this.f_97727_ = GUI_HEIGHT;
  }
  
  /**
   * Button for one saved filter, holding the search text and icon copied from its SavedFilterData.
   * texWidth and texHeight are set from f_93618_ and f_93619_ by field initialisers, which run
   * after the super constructor, so they copy the values that constructor stored.
   */
  public static class FilterImageButton extends ImageButton {
    public String savedSearchText;
    public Item savedIcon;
    public int texWidth = f_93618_;
    public int texHeight = f_93619_;
    public FilterImageButton(int p_253025_, int p_252335_, int p_253070_,
        int p_251906_, WidgetSprites p_295667_, Button.OnPress p_252045_,
        Component p_252141_) {
      super(p_253025_, p_252335_, p_253070_, p_251906_, p_295667_, p_252045_, p_252141_);
    }
  }
  
  /**
   * Builds the button for one saved filter at the first filter slot. m_7286_ later moves it to its
   * real slot, or hides it, on every frame. Ends by storing the button in sfd.clientData, which is
   * how refresh, wheel, delete and background code find it again.
   */
  public void addFilterButton(ItemStorage.SavedFilterData sfd) {
    LOGGER.debug("addFilterButton");
    
    int filterImageStartX = 80;
    int filterImageStartY = 54;
    int filterStartX = this.uiScreenX + this.SORT_BUTTON_UI_START_X + 20 + 1;
    int filterStartY = this.uiScreenY + 221;
    int filterWidth = 20;
    int filterHeight = 18;
    
    FilterImageButton newFilter = new FilterImageButton(filterStartX, filterStartY, filterWidth, filterHeight,
        new WidgetSprites(BLANK_BUTTON_GUI, BLANK_BUTTON_GUI_HOVERED),
        new Button.OnPress() {
          @Override
          public void m_93750_(Button button) {
            // Clicking a filter copies its text into the textbox and, when the player's open menu
            // is a CorruptedChestMenu, into that menu's search text, so the filter is applied
            // through the menu.
            if (button instanceof FilterImageButton img) {
              LOGGER.debug("clicked filter: " + img.savedSearchText);
              customTextbox.setSearchText(img.savedSearchText);
              if (Minecraft.m_91087_().f_91074_.f_36096_ instanceof CorruptedChestMenu corrupted) {
                corrupted.setSearchText(customTextbox.getSearchText());
              }
              
              // The delete button is made only once, on the first filter click. Its X, 231, equals
              // saveStartX + 21, the same place m_7856_ moves it to on later inits.
              if (deleteButton == null) {
                int deleteImageStartX = 20;
                int deleteImageStartY = 54;
                int deleteStartX = uiScreenX + 210 + 21;
                int deleteStartY = uiScreenY + 6;
                int deleteWidth = 20;
                int deleteHeight = 18;
                
                deleteButton = new ImageButton(deleteStartX, deleteStartY, deleteWidth, deleteHeight,
                    new WidgetSprites(DELETE_BUTTON_GUI, DELETE_BUTTON_GUI_HOVERED),
                    new Button.OnPress() {
                      @Override
                      public void m_93750_(Button button) {
                        LOGGER.debug("delete filter: " + customTextbox.getSearchText());
                        // Every saved filter whose text equals the current search text has its
                        // button removed. matchingSfd keeps the last such entry, and that entry is
                        // the one taken off clientSavedFilters. The delete packet is sent whether
                        // or not anything matched.
                        ItemStorage.SavedFilterData matchingSfd = null;
                        for (ItemStorage.SavedFilterData sfd : CorruptedChestMenu.clientSavedFilters) {
                          if (sfd.searchText != null && sfd.searchText.equals(customTextbox.getSearchText())) {
                            LOGGER.debug("match text");
                            matchingSfd = sfd;
                            if (sfd.clientData instanceof ImageButton img) {
                              removeButton(img);
                            }
                          }
                        }
                        if (matchingSfd != null) {
                          CorruptedChestMenu.clientSavedFilters.remove(matchingSfd);
                        }
                        AwakenedEvilNetwork.INSTANCE.send(new ServerboundChestDeleteSearchPacket(customTextbox.getSearchText()), PacketDistributor.SERVER.noArg());
                      }
                }, Component.m_237113_("hello"));
                deleteButton.m_257544_(Tooltip.m_257550_(Component.m_237113_("Delete saved filter")));
                m_142416_(deleteButton);
              }
              
              
            }
          }
    }, Component.m_237113_("hello"));
    newFilter.savedSearchText = sfd.searchText;
    newFilter.savedIcon = sfd.icon;
    newFilter.m_257544_(Tooltip.m_257550_(Component.m_237113_("Apply filter: " + sfd.searchText)));
    m_142416_(newFilter);
    
    sfd.clientData = newFilter;
  }
  
  /**
   * Index, in clientSavedFilters, of the first of the three filter buttons shown by m_7286_.
   */
  private int visibleFilterIndex = 0;
  
  /**
   * Adds one of the two stacked filter arrows at SORT_BUTTON_UI_START_X. Each arrow is 9 pixels
   * tall, and the left one sits 9 pixels below the right one, so together they fill the 18-pixel
   * height of a filter button.
   */
  public void addFilterArrowButton(boolean left) {
    LOGGER.debug("addArrowButton");
    
    int arrowImageStartX = (left ? 40 : 60);
    int arrowImageStartY = 90;
    int arrowStartX = this.uiScreenX + this.SORT_BUTTON_UI_START_X;
    int arrowStartY = (left ? this.uiScreenY + 221 + 9 : this.uiScreenY + 221);
    int arrowWidth = 20;
    int arrowHeight = 9;
    
    WidgetSprites sprites = (left ? new WidgetSprites(LEFT_MINI_ARROW_BUTTON_GUI, LEFT_MINI_ARROW_BUTTON_GUI_HOVERED)
        : new WidgetSprites(RIGHT_MINI_ARROW_BUTTON_GUI, RIGHT_MINI_ARROW_BUTTON_GUI_HOVERED));
    
    ImageButton newarrow = new ImageButton(arrowStartX, arrowStartY, arrowWidth, arrowHeight, sprites, 
      new Button.OnPress() {
        // Keeps a copy of the left flag so the handler knows which way to step.
        boolean isLeft = left;
        @Override
        public void m_93750_(Button button) {
          // Steps visibleFilterIndex around the saved-filter list with wrap-around. With 4
          // filters, left from 0 gives 3 and right from 3 gives 0.
          if (isLeft) {
            --visibleFilterIndex;
            if (visibleFilterIndex < 0) {
              visibleFilterIndex = CorruptedChestMenu.clientSavedFilters.size() - 1;
            }
          }
          else {
            ++visibleFilterIndex;
            if (visibleFilterIndex >= CorruptedChestMenu.clientSavedFilters.size()) {
              visibleFilterIndex = 0;
            }
          }
        }
      }
      , Component.m_237113_("hello")
    );
    newarrow.m_257544_(Tooltip.m_257550_(Component.m_237113_(left ? "Scroll filters left" : "Scroll filters right")));
    m_142416_(newarrow);
    
    // The two arrows are also stored by side so the mouse wheel handler can press the correct one.
    if (left) {
      this.leftScrollArrow = newarrow;
    }
    else {
      this.rightScrollArrow = newarrow;
    }
    
    this.filterScrollArrows.add(newarrow);
  }
  
  @Override
  public boolean m_7933_(int key, int scanCode, int modifiers) {
    LOGGER.debug("key is pressed: " + key);
    
    // Page keys move by 7 rows and arrow keys by 1. These return false without passing the key on
    // to the textbox or super.
    if (key == 266) { //pageup
      this.increaseScrollBy(-7);
      return false;
    }
    else if (key == 267) { //pagedown
      this.increaseScrollBy(7);
      return false;
    }
    else if (key == 265) { //up
      this.increaseScrollBy(-1);
      return false;
    }
    else if (key == 264) { //down
      this.increaseScrollBy(1);
      return false;
    }
    
    // Any key left over goes to the textbox first. When it returns false, the key stops here and
    // super never sees it.
    boolean result = this.customTextbox.onKeyPress(key);
    if (!result) {
      return result;
    }
    
    // A key equal to the code of the f_92093_ key binding is also kept from super, so it does not
    // reach the default screen handling.
    if (key == Minecraft.m_91087_().f_91066_.f_92093_.getKey().m_84873_()) {
      return false;
    }
    
    return super.m_7933_(key, scanCode, modifiers);
  }
  
  /**
   * Finds a button by identity among the six sort buttons. Any other button, or a call made before
   * the buttons exist, gives null.
   */
  public ItemStorage.SortMethod getSortMethodForButton(Button button) {
    if (button == this.sortMethod_mostRecent) {
      return ItemStorage.SortMethod.MostRecentTimestamp;
    }
    else if (button == this.sortMethod_highestCount) {
      return ItemStorage.SortMethod.HighestCount;
    }
    else if (button == this.sortMethod_lowestCount) {
      return ItemStorage.SortMethod.LowestCount;
    }
    else if (button == this.sortMethod_oldest) {
      return ItemStorage.SortMethod.OldestTimestamp;
    }
    else if (button == this.sortMethod_alphabetical) {
      return ItemStorage.SortMethod.Alphabetical;
    }
    else if (button == this.sortMethod_reverseAlphabetical) {
      return ItemStorage.SortMethod.ReverseAlphabetical;
    }
    return null;
  }
  
  /**
   * Calls m_93692_(false) on each sort button in savedButtonArray. It does nothing before the
   * first init fills the array.
   */
  public void unfocusAllButtons() {
    if (this.savedButtonArray != null) {
      for (int i = 0; i < this.savedButtonArray.length; ++i) {
        this.savedButtonArray[i].m_93692_(false);
      }
    }
  }
  
  /**
   * Clears the sort buttons first, then sends the chosen method to the server. The method is
   * stored in the static lastUsedSortMethod, so the next chest screen opened marks the same button
   * in m_7856_.
   */
  public void onSortButtonPressed(Button button) {
    this.unfocusAllButtons();
    ItemStorage.SortMethod sortMethod = this.getSortMethodForButton(button);
    AwakenedEvilNetwork.INSTANCE.send(new ServerboundChestSortMethodPacket(sortMethod), PacketDistributor.SERVER.noArg());
    CorruptedChestScreen.lastUsedSortMethod = sortMethod;
  }
  
  private double scrollRegionStart = 30, scrollRegionEnd = 140;
  
  @Override
  public void m_94757_(double x, double y) {
    double scrollEnd = this.scrollRegionEnd * Minecraft.m_91087_().m_91268_().m_85449_() / 4;
    double scrollStart = this.scrollRegionStart * Minecraft.m_91087_().m_91268_().m_85449_() / 4;
    
    // The drag region is reset here to start one pixel above the thumb's top position and to end
    // 110 pixels below that. The scaled values computed above are replaced by these.
    int scrollbarStartY = this.uiScreenY + SCROLL_START_Y - 1;
    scrollStart = scrollbarStartY;
    scrollEnd = scrollbarStartY + 110;
    
    LOGGER.debug("scrollStart=" + scrollStart + ", scrollEnd=" + scrollEnd);
    
    // The pointer Y is stored on every move so the scrollbar's press handler can read where the
    // drag began.
    this.mouseY = y;
    
    if (this.mouseScrollYStart > 0) {
      double scrollRange = scrollEnd - scrollStart;
      LOGGER.debug("scrollbar Y is " + this.scrollbarInitialY + ", mouseY=" + this.mouseY + ", mouseScrollYStart=" + this.mouseScrollYStart);
      // Takes away the grab offset so the value follows the thumb's top edge. Example: uiScreenY
      // 10 gives a region 35 to 145. Pressing at 50 with the thumb at 40 gives an offset of 10.
      // Moving to 100 gives 90, then (90-35)/110 = 0.5, and 0.5*97 = 48.5, which becomes a scroll
      // of 48.
      double adjustedMouseY = this.mouseY - (this.mouseScrollYStart - this.scrollbarInitialY);
      double scrollPct = (adjustedMouseY - scrollStart) / scrollRange;
      int newScroll = (int) (scrollPct * VISUAL_SCROLL_MAXIMUM);
      // A pointer beyond either end of the region pins the scroll at 0 or at
      // VISUAL_SCROLL_MAXIMUM, so dragging never goes past the thumb's range.
      if (adjustedMouseY < scrollStart) {
        newScroll = 0;
      }
      if (adjustedMouseY > scrollEnd) {
        newScroll = VISUAL_SCROLL_MAXIMUM;
      }
      // Passed as a difference so increaseScrollBy sets scrollAmount to newScroll, moves the thumb
      // and sends the packet. A difference of zero sends nothing.
      this.increaseScrollBy(newScroll - this.scrollAmount);
    }
    
    super.m_94757_(x, y);
  }
  
  @Override
  public boolean m_6348_(double x, double y, int button) {
    LOGGER.debug("released at y=" + this.mouseY);
    
    // Any mouse release ends a scrollbar drag, whichever button it was.
    this.mouseScrollYStart = -1;
    
    return super.m_6348_(x, y, button);
  }
  
  /**
   * Search texts that already have a button during the current refreshFilterButtons pass, used to
   * skip duplicates.
   */
  private Set<String> existingFilters = new HashSet<>();
  
  /**
   * Rebuilds every filter button and both arrows from clientSavedFilters. Old buttons found
   * through clientData are removed first, then the old arrows are hidden and forgotten.
   */
  public void refreshFilterButtons() {
    LOGGER.debug("refresh filter buttons");
    for (ItemStorage.SavedFilterData sfd: CorruptedChestMenu.clientSavedFilters) {
      if (sfd.clientData instanceof ImageButton img) {
        this.removeButton(img);
      }
    }
    
    for (int i = 0; i < filterScrollArrows.size(); ++i) {
      filterScrollArrows.get(i).f_93624_ = false;
    }
    
    this.filterScrollArrows.clear();
    
    this.existingFilters.clear();
    
    // Rebuilding happens only while the player's open menu is a CorruptedChestMenu. Otherwise the
    // strip is left empty.
    if (Minecraft.m_91087_().f_91074_.f_36096_ instanceof CorruptedChestMenu corrupted) {
      for (ItemStorage.SavedFilterData sfd: CorruptedChestMenu.clientSavedFilters) {
        // The set is empty only on the first entry, because that entry's text is added next, even
        // when it is null. So both arrows are added exactly once, and only when there is at least
        // one saved filter.
        if (existingFilters.isEmpty()) {
          addFilterArrowButton(true);
          addFilterArrowButton(false);
        }
        // A later entry with the same search text gets no new button, so only the first entry for
        // each text shows in the strip.
        if (existingFilters.contains(sfd.searchText)) {
          continue;
        }
        
        this.existingFilters.add(sfd.searchText);
        addFilterButton(sfd);
      }
    }
  }
  
  @Override
  protected void m_7856_() {
    super.m_7856_();
    
    // Centres the panel. Example: a 480 by 300 screen gives uiScreenX (480-256)/2 = 112 and
    // uiScreenY (300-246)/2 = 27.
    this.uiScreenX = (this.f_96543_ - GUI_WIDTH) / 2;
    this.uiScreenY = (this.f_96544_ - GUI_HEIGHT) / 2;
    
    LOGGER.debug("init corrupted chest screen");
    
    int imageStartX = 6;
    int imageStartY = 0;
    
    int textboxStartX = this.uiScreenX + this.textboxOffsetX;
    int textboxStartY = this.uiScreenY + this.textboxOffsetY;
    int textboxWidth = 110;
    int textboxHeight = 16;
    
    // Widgets are built only on the first init and then re-added on later inits. Their positions
    // are set again on every init.
    if (this.textbox == null) {
      this.textbox = new ImageButton(textboxStartX, textboxStartY, textboxWidth, textboxHeight,
          new WidgetSprites(TEXTBOX_BUTTON_GUI, TEXTBOX_BUTTON_GUI_HOVERED),
          new Button.OnPress() {
            @Override
            public void m_93750_(Button button) {
              //do nothing
            }
        }, Component.m_237113_("hello"));
    }
    this.textbox.m_252865_(textboxStartX);
    this.textbox.m_253211_(textboxStartY);
    m_142416_(this.textbox);
    
    int scrollbarImageStartX = 0;
    int scrollbarImageStartY = 0;
    int scrollbarStartX = this.uiScreenX + 244;
    int scrollbarStartY = this.uiScreenY + SCROLL_START_Y;
    int scrollbarWidth = 6;
    int scrollbarHeight = 27;
    
    if (this.scrollbar == null) {
      this.scrollbar = new ImageButton(scrollbarStartX, scrollbarStartY, scrollbarWidth, scrollbarHeight,
          new WidgetSprites(SCROLLBAR_BUTTON_GUI, SCROLLBAR_BUTTON_GUI_HOVERED),
          new Button.OnPress() {
            @Override
            public void m_93750_(Button button) {
              LOGGER.debug("start scroll at y=" + mouseY);
              mouseScrollYStart = mouseY;
              scrollbarInitialY = button.m_252907_();
            }
        }
        , Component.m_237113_("hello"));
    }
    this.scrollbar.m_252865_(scrollbarStartX);
    // The thumb starts at its scroll offset, capped at VISUAL_SCROLL_MAXIMUM, so reopening or
    // resizing keeps it in place.
    this.scrollbar.m_253211_(scrollbarStartY + Math.min(this.scrollAmount, VISUAL_SCROLL_MAXIMUM));
    m_142416_(this.scrollbar);
    
    int mostRecentImageStartX = 136;
    int mostRecentImageStartY = 0;
    // The sort buttons are 20 by 18 with one-pixel gaps. Four sit in a row at uiScreenY + 164, at
    // X offsets 0, 21, 42 and 63, and alphabetical and reverse sit below them at + 183, at offsets
    // 0 and 21.
    int mostRecentStartX = this.uiScreenX + this.SORT_BUTTON_UI_START_X;
    int mostRecentStartY = this.uiScreenY + 164;
    int mostRecentWidth = 20;
    int mostRecentHeight = 18;
    
    if (this.sortMethod_mostRecent == null) {
      this.sortMethod_mostRecent = new ImageButton(mostRecentStartX, mostRecentStartY, mostRecentWidth, mostRecentHeight,
          new WidgetSprites(MOST_RECENT_BUTTON_GUI, MOST_RECENT_BUTTON_GUI_HOVERED),
          new Button.OnPress() {
            @Override
            public void m_93750_(Button button) {
              onSortButtonPressed(button);
            }
        }
        , Component.m_237113_("hello"));
    }
    this.sortMethod_mostRecent.m_252865_(mostRecentStartX);
    this.sortMethod_mostRecent.m_253211_(mostRecentStartY);
    this.sortMethod_mostRecent.m_257544_(Tooltip.m_257550_(Component.m_237113_("Sort by Most Recent")));
    m_142416_(this.sortMethod_mostRecent);
    
    int highestCountImageStartX = 116;
    int highestCountImageStartY = 0;
    int highestCountStartX = this.uiScreenX + this.SORT_BUTTON_UI_START_X + mostRecentWidth + 1;
    int highestCountStartY = this.uiScreenY + 164;
    int highestCountWidth = 20;
    int highestCountHeight = 18;
    
    if (this.sortMethod_highestCount == null) {
      this.sortMethod_highestCount = new ImageButton(highestCountStartX, highestCountStartY, highestCountWidth, highestCountHeight,
          new WidgetSprites(HIGHEST_COUNT_BUTTON_GUI, HIGHEST_COUNT_BUTTON_GUI_HOVERED),
          new Button.OnPress() {
            @Override
            public void m_93750_(Button button) {
              onSortButtonPressed(button);
            }
        }
        , Component.m_237113_("hello"));
    }
    this.sortMethod_highestCount.m_252865_(highestCountStartX);
    this.sortMethod_highestCount.m_253211_(highestCountStartY);
    this.sortMethod_highestCount.m_257544_(Tooltip.m_257550_(Component.m_237113_("Sort by Highest Count")));
    m_142416_(this.sortMethod_highestCount);
    
    int lowestCountImageStartX = 156;
    int lowestCountImageStartY = 0;
    int lowestCountStartX = this.uiScreenX + this.SORT_BUTTON_UI_START_X + mostRecentWidth * 2 + 2;
    int lowestCountStartY = this.uiScreenY + 164;
    int lowestCountWidth = 20;
    int lowestCountHeight = 18;
    
    if (this.sortMethod_lowestCount == null) {
      this.sortMethod_lowestCount = new ImageButton(lowestCountStartX, lowestCountStartY, lowestCountWidth, lowestCountHeight,
          new WidgetSprites(LOWEST_COUNT_BUTTON_GUI, LOWEST_COUNT_BUTTON_GUI_HOVERED),
          new Button.OnPress() {
            @Override
            public void m_93750_(Button button) {
              onSortButtonPressed(button);
            }
        }
        , Component.m_237113_("hello"));
    }
    this.sortMethod_lowestCount.m_252865_(lowestCountStartX);
    this.sortMethod_lowestCount.m_253211_(lowestCountStartY);
    this.sortMethod_lowestCount.m_257544_(Tooltip.m_257550_(Component.m_237113_("Sort by Lowest Count")));
    m_142416_(this.sortMethod_lowestCount);
    
    int leastRecentImageStartX = 176;
    int leastRecentImageStartY = 0;
    int leastRecentStartX = this.uiScreenX + this.SORT_BUTTON_UI_START_X + mostRecentWidth * 3 + 3;
    int leastRecentStartY = this.uiScreenY + 164;
    int leastRecentWidth = 20;
    int leastRecentHeight = 18;
    
    if (this.sortMethod_oldest == null) {
      this.sortMethod_oldest = new ImageButton(leastRecentStartX, leastRecentStartY, leastRecentWidth, leastRecentHeight,
          new WidgetSprites(OLDEST_COUNT_BUTTON_GUI, OLDEST_COUNT_BUTTON_GUI_HOVERED),
          new Button.OnPress() {
            @Override
            public void m_93750_(Button button) {
              onSortButtonPressed(button);
            }
        }
        , Component.m_237113_("hello"));
    }
    this.sortMethod_oldest.m_252865_(leastRecentStartX);
    this.sortMethod_oldest.m_253211_(leastRecentStartY);
    this.sortMethod_oldest.m_257544_(Tooltip.m_257550_(Component.m_237113_("Sort by Oldest (Least Recent)")));
    m_142416_(this.sortMethod_oldest);
    
    int alphabeticalImageStartX = 196;
    int alphabeticalImageStartY = 0;
    int alphabeticalStartX = this.uiScreenX + this.SORT_BUTTON_UI_START_X;
    int alphabeticalStartY = this.uiScreenY + 164 + 19;
    int alphabeticalWidth = 20;
    int alphabeticalHeight = 18;
    
    if (this.sortMethod_alphabetical == null) {
      this.sortMethod_alphabetical = new ImageButton(alphabeticalStartX, alphabeticalStartY, alphabeticalWidth, alphabeticalHeight,
          new WidgetSprites(ALPHABETICAL_BUTTON_GUI, ALPHABETICAL_GUI_HOVERED),
          new Button.OnPress() {
            @Override
            public void m_93750_(Button button) {
              onSortButtonPressed(button);
            }
        }
        , Component.m_237113_("hello"));
    }
    this.sortMethod_alphabetical.m_252865_(alphabeticalStartX);
    this.sortMethod_alphabetical.m_253211_(alphabeticalStartY);
    this.sortMethod_alphabetical.m_257544_(Tooltip.m_257550_(Component.m_237113_("Sort alphabetically")));
    m_142416_(this.sortMethod_alphabetical);
    
    int revAlphabeticalImageStartX = 216;
    int revAlphabeticalImageStartY = 0;
    int revAlphabeticalStartX = this.uiScreenX + this.SORT_BUTTON_UI_START_X + mostRecentWidth + 1;
    int revAlphabeticalStartY = this.uiScreenY + 164 + 19;;
    int revAlphabeticalWidth = 20;
    int revAlphabeticalHeight = 18;
    
    if (this.sortMethod_reverseAlphabetical == null) {
      this.sortMethod_reverseAlphabetical = new ImageButton(revAlphabeticalStartX, revAlphabeticalStartY, revAlphabeticalWidth, revAlphabeticalHeight,
          new WidgetSprites(REV_ALPHABETICAL_BUTTON_GUI, REV_ALPHABETICALBUTTON_GUI_HOVERED),
          new Button.OnPress() {
            @Override
            public void m_93750_(Button button) {
              onSortButtonPressed(button);
            }
        }
        , Component.m_237113_("hello"));
    }
    this.sortMethod_reverseAlphabetical.m_252865_(revAlphabeticalStartX);
    this.sortMethod_reverseAlphabetical.m_253211_(revAlphabeticalStartY);
    this.sortMethod_reverseAlphabetical.m_257544_(Tooltip.m_257550_(Component.m_237113_("Sort reverse alphabetically")));
    m_142416_(this.sortMethod_reverseAlphabetical);
    
    int saveImageStartX = 0;
    int saveImageStartY = 54;
    int saveStartX = this.uiScreenX + 210;
    int saveStartY = this.uiScreenY + 6;
    int saveWidth = 20;
    int saveHeight = 18;
    
    if (this.saveFilter == null) {
      this.saveFilter = new ImageButton(saveStartX, saveStartY, saveWidth, saveHeight,
          new WidgetSprites(SAVE_BUTTON_GUI, SAVE_BUTTON_GUI_HOVERED),
          new Button.OnPress() {
            @Override
            public void m_93750_(Button button) {
              //do save
              if (Minecraft.m_91087_().f_91074_.f_36096_ instanceof CorruptedChestMenu corrupted) {
                // Sends the current search text together with the value of m_8020_(0) on the
                // menu's container. Nothing is sent unless the player's open menu is a
                // CorruptedChestMenu.
                AwakenedEvilNetwork.INSTANCE.send(new ServerboundChestSaveSearchPacket(customTextbox.getSearchText(), corrupted.getContainer().m_8020_(0)), PacketDistributor.SERVER.noArg());
              }
              button.m_93692_(false);
            }
        }
        , Component.m_237113_("hello"));
    }
    this.saveFilter.m_252865_(saveStartX);
    this.saveFilter.m_253211_(saveStartY);
    this.saveFilter.m_257544_(Tooltip.m_257550_(Component.m_237113_("Save filter")));
    m_142416_(this.saveFilter);
    // f_93624_ is set to false after every add, so each init leaves the save button in this state.
    // The button is then handed to customTextbox below.
    this.saveFilter.f_93624_ = false;
    
    // Only present after a filter has been clicked in this screen instance. It is moved beside the
    // save button and added again, since init rebuilds the widget set.
    if (this.deleteButton != null) {
      this.deleteButton.m_252865_(saveStartX + 21);
      this.deleteButton.m_253211_(saveStartY);
      m_142416_(this.deleteButton);
    }
    
    // Runs after the fixed widgets are placed, because the filter buttons and arrows take their
    // positions from uiScreenX and uiScreenY.
    this.refreshFilterButtons();
    
    // This order is the one unfocusAllButtons walks. The loop below calls m_93692_(true) on the
    // button matching lastUsedSortMethod, or on most recent when no method has been chosen yet.
    ImageButton allImageButtons[] = new ImageButton[] { this.sortMethod_mostRecent, this.sortMethod_highestCount, this.sortMethod_lowestCount, this.sortMethod_oldest, this.sortMethod_alphabetical, this.sortMethod_reverseAlphabetical };
    this.savedButtonArray = allImageButtons;
    if (CorruptedChestScreen.lastUsedSortMethod != null) {
      for (int i = 0; i < allImageButtons.length; ++i) {
        ItemStorage.SortMethod sortMethod = this.getSortMethodForButton(allImageButtons[i]);
        if (CorruptedChestScreen.lastUsedSortMethod == sortMethod) {
          allImageButtons[i].m_93692_(true);
          break;
        }
      }
    }
    else {
      this.sortMethod_mostRecent.m_93692_(true);
    }
    
    // The textbox gets the two widgets after they have been positioned on this init.
    this.customTextbox.setTextbox(textbox);
    this.customTextbox.setSaveFilter(saveFilter);
  }

  @Override
  public boolean m_7043_() {
    return false; //game doesn't pause when gui is open
  }
  
  @Override
  public void m_88315_(GuiGraphics p_282158_, int p_281879_, int p_282586_, float p_282178_) {
    // The textbox is drawn last, after super and m_280072_, so its text lies on top of the widgets
    // and the panel.
    super.m_88315_(p_282158_, p_281879_, p_282586_, p_282178_);
    super.m_280072_(p_282158_, p_281879_, p_282586_);
    
    this.customTextbox.render(p_282158_, this.uiScreenX, this.uiScreenY, this.textboxOffsetX, this.textboxOffsetY);
  }
  
  @Override
  public boolean m_6375_(double p_94695_, double p_94696_, int p_94697_) {
    // The textbox sees every click, with its mouse button, before super and any widget can handle
    // it.
    this.customTextbox.onClick(p_94697_);
    
    return super.m_6375_(p_94695_, p_94696_, p_94697_);
  }
  
  /**
   * A zero change returns early, with no thumb move and no packet. Otherwise scrollAmount is kept
   * at 0 or more, while the thumb offset is capped at VISUAL_SCROLL_MAXIMUM. Example: 95 + 7 gives
   * 102, the thumb sits 97 below SCROLL_START_Y, and 102 is sent to the server.
   */
  public void increaseScrollBy(int value) {
    if (value == 0) {
      return;
    }
    
    this.scrollAmount += value;
    if (this.scrollAmount < 0) {
      this.scrollAmount = 0;
    }
    final int visualScrollAmount = Math.min(this.scrollAmount, VISUAL_SCROLL_MAXIMUM);
    this.scrollbar.m_253211_(this.uiScreenY + SCROLL_START_Y + visualScrollAmount);
    AwakenedEvilNetwork.INSTANCE.send(new ServerboundChestScrollbarPacket(this.scrollAmount), PacketDistributor.SERVER.noArg());
  }

  @Override
  public boolean m_6050_(double p_94686_, double p_94687_, double p_94688_, double p_94689_) {
    // Gathers both arrows and every filter button linked through clientData, to test whether the
    // pointer is over the filter strip.
    List<ImageButton> filterButtons = new ArrayList<>();
    filterButtons.addAll(filterScrollArrows);
    
    for (ItemStorage.SavedFilterData sfd: CorruptedChestMenu.clientSavedFilters) {
      if (sfd.clientData instanceof ImageButton img) {
        filterButtons.add(img);
      }
    }
    
    boolean scrollFilters = false;
    for (int i = 0; i < filterButtons.size(); ++i) {
      if (filterButtons.get(i).m_274382_()) {
        scrollFilters = true;
        break;
      }
    }
    
    // Over the strip, the wheel presses an arrow with m_5716_(0.0, 0.0) instead of scrolling
    // items. A positive delta picks left, and zero or negative picks right.
    if (scrollFilters) {
      if (p_94689_ > 0) {
        if (this.leftScrollArrow != null) {
          this.leftScrollArrow.m_5716_(0.0, 0.0);
        }
      }
      else {
        if (this.rightScrollArrow != null) {
          this.rightScrollArrow.m_5716_(0.0, 0.0);
        }
      }
      return true;
    }
    
    // Away from the strip, a positive delta scrolls up one row and any other delta, zero included,
    // scrolls down one. The wheel is always reported as handled.
    if (p_94689_ > 0) {
      this.increaseScrollBy(-1);
    }
    else {
      this.increaseScrollBy(1);
    }
    return true;
  }

  /**
   * Accepts null. It sets f_93623_ to false on the button before passing it to m_169411_.
   */
  public void removeButton(ImageButton img) {
    if (img != null) {
      img.f_93623_ = false;
      this.m_169411_(img);
    }
  }
  
  @Override
  protected void m_7286_(GuiGraphics p_283686_, float p_97788_, int p_97789_, int p_97790_) {
    // Draws the panel, then calls m_93692_(false) on the scrollbar every frame, so it never stays
    // marked after a click.
    p_283686_.m_280218_(CHEST_GUI, this.uiScreenX, this.uiScreenY, 0, 0, GUI_WIDTH, GUI_HEIGHT);
    this.scrollbar.m_93692_(false);
    
    final int filtersToShow = 3;
    int filterIndex = 0;
    int filterStartX = this.uiScreenX + this.SORT_BUTTON_UI_START_X + 20 + 1;
    int filterStartY = this.uiScreenY + 221;
    for (ItemStorage.SavedFilterData sfd: CorruptedChestMenu.clientSavedFilters) {
      // Entries outside the window of three starting at visibleFilterIndex are hidden. The window
      // does not wrap, so with 5 filters and index 4 only the last filter shows.
      if (filterIndex < this.visibleFilterIndex || filterIndex >= this.visibleFilterIndex + filtersToShow) {
        if (sfd.clientData instanceof FilterImageButton img) {
          img.f_93624_ = false;
        }
        filterIndex++;
        continue;
      }
      
      // Slot within the window, from 0 to 2. Example: index 2 with 5 filters shows entries 2, 3
      // and 4 at X offsets 0, 21 and 42 from uiScreenX + 190.
      int thisIndexDiff = filterIndex - this.visibleFilterIndex;
      
      if (sfd.clientData instanceof FilterImageButton img) {
        img.m_252865_(filterStartX + thisIndexDiff * 21);
        img.m_253211_(filterStartY);
        img.f_93624_ = true;
        img.f_93623_ = true;
        // The saved icon is drawn 2 pixels right of and 1 pixel below the button's corner, inside
        // its 20 by 18 area.
        p_283686_.m_280203_(new ItemStack(sfd.icon), img.m_252754_() + 2, img.m_252907_() + 1);
      }
      filterIndex++;
    }
  }
  
}
