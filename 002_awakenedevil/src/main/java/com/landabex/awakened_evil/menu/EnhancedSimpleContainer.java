/*
 * A fixed-size item container whose per-slot limit m_6893_ is Integer.MAX_VALUE, so merging is
 * bounded only by each stack's m_41741_. All stacks sit in one NonNullList sized at construction.
 * Listeners are created lazily by addListener and are called through m_6596_ after most changes.
 * addItem first tops up slots that match under m_150942_, then drops any remainder into the first
 * slot whose stack is m_41619_. createTag writes only non-empty slots, and fromTag clears the
 * container and re-adds each stored stack through addItem, so slot positions are not kept across a
 * save and load.
 */
package com.landabex.awakened_evil.menu;

import com.google.common.collect.Lists;

import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Nullable;

import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.ContainerListener;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.player.StackedContents;
import net.minecraft.world.inventory.StackedContentsCompatible;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class EnhancedSimpleContainer implements Container, StackedContentsCompatible {
   /**
    * Slot count fixed at construction; the loops in removeItemType and the move helpers run up to
    * this value rather than items.size().
    */
   private final int size;
   private final NonNullList<ItemStack> items;
   /**
    * Stays null until the first addListener, which is why removeListener and m_6596_ both check
    * for null.
    */
   @Nullable
   private List<ContainerListener> listeners;

   /**
    * Creates p_18903_ slots, each holding ItemStack.f_41583_.
    */
   public EnhancedSimpleContainer(int p_18903_) {
      this.size = p_18903_;
      this.items = NonNullList.m_122780_(p_18903_, ItemStack.f_41583_);
   }

   /**
    * The slot count equals the number of stacks passed, and the list is built from them with
    * ItemStack.f_41583_ as its default element.
    */
   public EnhancedSimpleContainer(ItemStack... p_18905_) {
      this.size = p_18905_.length;
      this.items = NonNullList.m_122783_(ItemStack.f_41583_, p_18905_);
   }

   public void addListener(ContainerListener p_18913_) {
      if (this.listeners == null) {
         this.listeners = Lists.newArrayList();
      }

      this.listeners.add(p_18913_);
   }

   public void removeListener(ContainerListener p_18924_) {
      if (this.listeners != null) {
         this.listeners.remove(p_18924_);
      }

   }

   /**
    * Range-checked read: an index below 0 or at or past items.size() yields ItemStack.f_41583_
    * instead of an exception.
    */
   public ItemStack m_8020_(int p_18921_) {
      return p_18921_ >= 0 && p_18921_ < this.items.size() ? this.items.get(p_18921_) : ItemStack.f_41583_;
   }

   /**
    * The non-m_41619_ stacks are collected before m_6211_ clears the slots, so the returned list
    * still holds them; listeners are notified once by m_6211_.
    */
   public List<ItemStack> removeAllItems() {
      List<ItemStack> list = this.items.stream().filter((p_18936_) -> {
         return !p_18936_.m_41619_();
      }).collect(Collectors.toList());
      this.m_6211_();
      return list;
   }

   /**
    * Delegates the split to ContainerHelper.m_18969_ on the slot list and notifies listeners only
    * when the returned stack is not m_41619_.
    */
   public ItemStack m_7407_(int p_18927_, int p_18928_) {
      ItemStack itemstack = ContainerHelper.m_18969_(this.items, p_18927_, p_18928_);
      if (!itemstack.m_41619_()) {
         this.m_6596_();
      }

      return itemstack;
   }
   
   /**
    * Scans the slots from the last index down, taking from every slot whose item equals p_18952_
    * until the collected count reaches p_18953_. For example, with 10 requested, the first match
    * is asked for j = 10; if it yields 7, the next match is asked for j = 3. If the slots run out
    * first, the result holds less than requested.
    */
   public ItemStack removeItemType(Item p_18952_, int p_18953_) {
	      // The result starts at count 0 for the requested item, so its count can be compared
	      // against p_18953_ as it grows.
	      ItemStack itemstack = new ItemStack(p_18952_, 0);

	      for(int i = this.size - 1; i >= 0; --i) {
	         ItemStack itemstack1 = this.m_8020_(i);
	         if (itemstack1.m_41720_().equals(p_18952_)) {
	            // j is the amount still missing: the request minus what has been collected so far.
	            int j = p_18953_ - itemstack.m_41613_();
	            ItemStack itemstack2 = itemstack1.m_41620_(j);
	            itemstack.m_41769_(itemstack2.m_41613_());
	            // The loop stops only on an exact match with the request; otherwise it keeps going
	            // to lower indexes.
	            if (itemstack.m_41613_() == p_18953_) {
	               break;
	            }
	         }
	      }

	      // Listeners are notified only if at least part of the request was found.
	      if (!itemstack.m_41619_()) {
	    	  this.m_6596_();
	      }

	      return itemstack;
	   }

   /**
    * Merging works on the stack from m_41777_, not on p_18909_ itself; the leftover is returned,
    * or ItemStack.f_41583_ when nothing remains.
    */
   public ItemStack addItem(ItemStack p_18909_) {
      ItemStack itemstack = p_18909_.m_41777_();
      this.moveItemToOccupiedSlotsWithSameType(itemstack);
      if (itemstack.m_41619_()) {
         return ItemStack.f_41583_;
      } else {
         this.moveItemToEmptySlots(itemstack);
         return itemstack.m_41619_() ? ItemStack.f_41583_ : itemstack;
      }
   }

   /**
    * Returns true as soon as one slot is m_41619_, or matches p_18958_ under m_150942_ with its
    * count below m_41741_; it does not check that the whole amount would fit.
    */
   public boolean canAddItem(ItemStack p_18958_) {
      boolean flag = false;

      for(ItemStack itemstack : this.items) {
         if (itemstack.m_41619_() || ItemStack.m_150942_(itemstack, p_18958_) && itemstack.m_41613_() < itemstack.m_41741_()) {
            flag = true;
            break;
         }
      }

      return flag;
   }

   /**
    * Unlike m_8020_, this indexes items directly without the range check, and it does not call
    * m_6596_.
    */
   public ItemStack m_8016_(int p_18930_) {
      ItemStack itemstack = this.items.get(p_18930_);
      if (itemstack.m_41619_()) {
         return ItemStack.f_41583_;
      } else {
         this.items.set(p_18930_, ItemStack.f_41583_);
         return itemstack;
      }
   }

   /**
    * Per-slot limit; because it is Integer.MAX_VALUE, moveItemsBetweenStacks is bounded by the
    * target stack's m_41741_ alone.
    */
   public int m_6893_() {
      return Integer.MAX_VALUE;
   }

   /**
    * Stores the stack first, then trims it with m_41764_ if its count exceeds m_6893_; listeners
    * are always notified, even when an empty stack is set.
    */
   public void m_6836_(int p_18923_, ItemStack p_18924_) {
      this.items.set(p_18923_, p_18924_);
      if (!p_18924_.m_41619_() && p_18924_.m_41613_() > this.m_6893_()) {
         p_18924_.m_41764_(this.m_6893_());
      }
      
      this.m_6596_();
   }

   public int m_6643_() {
      return this.size;
   }

   /**
    * True only when every slot is m_41619_; a zero-size container reports true.
    */
   public boolean m_7983_() {
      for(ItemStack itemstack : this.items) {
         if (!itemstack.m_41619_()) {
            return false;
         }
      }

      return true;
   }

   /**
    * Calls m_5757_ on each registered listener with this container; it does nothing before the
    * first addListener.
    */
   public void m_6596_() {
      if (this.listeners != null) {
         for(ContainerListener containerlistener : this.listeners) {
            containerlistener.m_5757_(this);
         }
      }

   }

   /**
    * Any player is accepted.
    */
   public boolean m_6542_(Player p_18946_) {
      return true;
   }

   public void m_6211_() {
      this.items.clear();
      this.m_6596_();
   }

   /**
    * Passes every slot to m_36491_, including slots that are m_41619_.
    */
   public void m_5809_(StackedContents p_35537_) {
      for(ItemStack itemstack : this.items) {
         p_35537_.m_36491_(itemstack);
      }

   }

   /**
    * Lists only the non-empty stacks, so slot positions are not visible in the output.
    */
   public String toString() {
      return this.items.stream().filter(p_18940_ -> {
         return !p_18940_.m_41619_();
      }).collect(Collectors.toList()).toString();
   }

   /**
    * Places a copy of the whole remainder into the first m_41619_ slot through m_6836_, then sets
    * the source count to 0 so addItem sees nothing left. This step applies no m_41741_ cap. If no
    * slot is empty, the source is left unchanged and addItem returns it.
    */
   private void moveItemToEmptySlots(ItemStack p_18932_) {
      for(int i = 0; i < this.size; ++i) {
         ItemStack itemstack = this.m_8020_(i);
         if (itemstack.m_41619_()) {
            this.m_6836_(i, p_18932_.m_41777_());
            p_18932_.m_41764_(0);
            return;
         }
      }

   }

   /**
    * Walks the slots in index order, merging into each m_150942_ match, and returns as soon as the
    * source is used up.
    */
   private void moveItemToOccupiedSlotsWithSameType(ItemStack p_18942_) {
      for(int i = 0; i < this.size; ++i) {
         ItemStack itemstack = this.m_8020_(i);
         if (ItemStack.m_150942_(itemstack, p_18942_)) {
            this.moveItemsBetweenStacks(p_18942_, itemstack);
            if (p_18942_.m_41619_()) {
               return;
            }
         }
      }

   }

   /**
    * i is the room limit, min(m_6893_, target m_41741_). j is min(source count, i minus target
    * count). Example: a target of 60 with a maximum of 64 and a source of 10 gives i = 64 and j =
    * 4, leaving a target of 64 and a source of 6. When j is 0 or less, nothing moves and no
    * listener is called.
    */
   private void moveItemsBetweenStacks(ItemStack p_39104_, ItemStack p_39105_) {
      int i = Math.min(this.m_6893_(), p_39105_.m_41741_());
      int j = Math.min(p_39104_.m_41613_(), i - p_39105_.m_41613_());
      if (j > 0) {
         p_39105_.m_41769_(j);
         p_39104_.m_41774_(j);
         this.m_6596_();
      }

   }

   /**
    * Clears first, then re-adds through addItem, so stacks pack into the earliest slots and
    * matching entries merge; entries that read back as m_41619_ are skipped.
    */
   public void fromTag(ListTag p_19000_) {
      this.m_6211_();

      for(int i = 0; i < p_19000_.size(); ++i) {
         ItemStack itemstack = ItemStack.m_41712_(p_19000_.m_128728_(i));
         if (!itemstack.m_41619_()) {
            this.addItem(itemstack);
         }
      }

   }

   /**
    * Each non-empty slot becomes one compound from m_41739_, with no slot index stored, which
    * matches the packing done by fromTag.
    */
   public ListTag createTag() {
      ListTag listtag = new ListTag();

      for(int i = 0; i < this.m_6643_(); ++i) {
         ItemStack itemstack = this.m_8020_(i);
         if (!itemstack.m_41619_()) {
            listtag.add(itemstack.m_41739_(new CompoundTag()));
         }
      }

      return listtag;
   }
}
