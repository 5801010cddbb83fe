/*
 * Encodes and decodes an ItemStack for the mod's packets, carrying the count as a full int.
 * writeItem always takes the limited-tag form, and readItem is the inverse layout: a boolean
 * presence flag, then the item from BuiltInRegistries.f_257033_, the count, and a compound tag
 * that may be null.
 */
package com.landabex.awakened_evil.packet.clientbound;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class ItemPacketUtils {
	/**
	 * Used by ServerboundChestSaveSearchPacket; passing true selects the share tag.
	 */
	public static FriendlyByteBuf writeItem(FriendlyByteBuf byteBuf, ItemStack itemStack) {
		return writeItemStack(byteBuf, itemStack, true);
	}
	
	//Writes presence flag, item id, int count and tag; limitedTag sends the share tag instead of the full tag
	public static FriendlyByteBuf writeItemStack(FriendlyByteBuf byteBuf, ItemStack itemStack, boolean limitedTag) {
	      // An empty stack writes only false, and readItem then returns the shared f_41583_
	      // constant rather than a new stack.
	      if (itemStack.m_41619_()) {
	    	  byteBuf.writeBoolean(false);
	      } else {
	    	  byteBuf.writeBoolean(true);
	         Item item = itemStack.m_41720_();
	    	  byteBuf.m_236818_(BuiltInRegistries.f_257033_, item);
	    	  // A four-byte int, so a count such as 1000 is carried unchanged.
	    	  byteBuf.writeInt(itemStack.m_41613_());
	         CompoundTag compoundtag = null;
	         // The tag is sent only for damageable items or when m_41468_ holds; otherwise null is
	         // written even if the stack has a tag, and the reader rebuilds the stack without it.
	         if (item.isDamageable(itemStack) || item.m_41468_()) {
	            compoundtag = limitedTag ? itemStack.getShareTag() : itemStack.m_41783_();
	         }

	         byteBuf.m_130079_(compoundtag);
	      }

	      return byteBuf;
	   }
	
	//Reads a stack written by writeItemStack
	public static ItemStack readItem(FriendlyByteBuf byteBuf) {
	      if (!byteBuf.readBoolean()) {
	         return ItemStack.f_41583_;
	      } else {
	         Item item = byteBuf.m_236816_(BuiltInRegistries.f_257033_);
	         int count = byteBuf.readInt();
	         ItemStack itemstack = new ItemStack(item, count);
	         // readShareTag is called even when the tag written was null.
	         itemstack.readShareTag(byteBuf.m_130260_());
	         return itemstack;
	      }
	   }
}
