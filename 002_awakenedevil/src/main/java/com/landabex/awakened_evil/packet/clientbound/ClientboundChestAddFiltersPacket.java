/*
 * Sends the client a full replacement set of saved chest filters, each a search text paired with
 * an icon stack. read and m_5779_ encode each of the two lists as an int count followed by its
 * entries. On the client, m_5797_ first removes every existing filter button from an open
 * CorruptedChestScreen and clears CorruptedChestMenu.clientSavedFilters. It then registers each
 * pair through addSavedFilterForClient and asks the screen to rebuild its buttons.
 */
package com.landabex.awakened_evil.packet.clientbound;

import java.util.ArrayList;
import java.util.List;

import com.landabex.awakened_evil.block_entity.ItemStorage;
import com.landabex.awakened_evil.blocks.gui.CorruptedChestScreen;
import com.landabex.awakened_evil.menu.CorruptedChestMenu;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.ImageButton;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.network.CustomPayloadEvent;
import net.minecraftforge.fml.DistExecutor;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ClientboundChestAddFiltersPacket implements Packet<ClientGamePacketListener>{

	List<String> searchTexts;
	List<ItemStack> iconItemStacks;
	
	private static final Logger LOGGER = LogManager.getLogger();
	
	public ClientboundChestAddFiltersPacket() { 
		
	}
	
	public ClientboundChestAddFiltersPacket(FriendlyByteBuf buffer) {
		read(buffer);
	}
	
	/**
	 * Both lists are stored as given, and index i of one pairs with index i of the other.
	 * iconItemStacks needs at least as many entries as searchTexts, or the client handler throws
	 * IndexOutOfBoundsException.
	 */
	public ClientboundChestAddFiltersPacket(List<String> searchTexts, List<ItemStack> iconItemStacks) {
        this.searchTexts = searchTexts;
        this.iconItemStacks = iconItemStacks;
    }
	
	public void read(FriendlyByteBuf buffer) {
		// The count is a plain int. A count of zero yields an empty list, which leaves the client
		// with no saved filters at all.
		int searchTextsSize = buffer.readInt();
		searchTexts = new ArrayList<String>();
		for (int i = 0; i < searchTextsSize; i++) {
			this.searchTexts.add(buffer.m_130277_());
		}
		int iconItemStacksSize = buffer.readInt();
		iconItemStacks = new ArrayList<ItemStack>();
		for (int i = 0; i < iconItemStacksSize; i++) {
			this.iconItemStacks.add(ItemPacketUtils.readItem(buffer));
		}
    }

	@Override
	public void m_5779_(FriendlyByteBuf buffer) {
		// Each list is prefixed with its size so read knows how many entries to take. The text
		// list must stay ahead of the icon list to match read.
		buffer.writeInt(searchTexts.size());
		for (int i = 0; i < searchTexts.size(); i++) {
			buffer.m_130070_(searchTexts.get(i));
		}
		buffer.writeInt(iconItemStacks.size());
		for (int i = 0; i < iconItemStacks.size(); i++) {
			ItemPacketUtils.writeItem(buffer, iconItemStacks.get(i));
		}
	}
	
	public void handle(CustomPayloadEvent.Context ctx) {
		ctx.enqueueWork(() -> {
			this.m_5797_((ClientGamePacketListener) ctx.getConnection().m_129538_());
		});
		ctx.setPacketHandled(true);
	}

	@Override
	public void m_5797_(ClientGamePacketListener packetListener) {
		LOGGER.debug("Handle ClientboundChestAddFiltersPacket");
		if (packetListener instanceof ClientPacketListener) {
			DistExecutor.runWhenOn(Dist.CLIENT, () -> new Runnable() {
				@Override
				public void run() {
					ClientPacketListener clientHandler = (ClientPacketListener) packetListener;
					
					// Buttons are removed from the screen before the list is cleared, because
					// clearing drops the only references held in clientData. clientData is set to
					// null even when no chest screen is open.
					for (ItemStorage.SavedFilterData sfd : CorruptedChestMenu.clientSavedFilters) {
						if (sfd.clientData instanceof ImageButton) {
							ImageButton img = (ImageButton) sfd.clientData;
							if (Minecraft.m_91087_().f_91080_ instanceof CorruptedChestScreen) {
								CorruptedChestScreen screen = (CorruptedChestScreen) Minecraft.m_91087_().f_91080_;
								screen.removeButton(img);
							}
						}
						sfd.clientData = null;
					}
					CorruptedChestMenu.clientSavedFilters.clear();
					for (int i = 0; i < searchTexts.size(); i++) {
						String searchText = searchTexts.get(i);
						ItemStack iconItemStack = iconItemStacks.get(i);
						CorruptedChestMenu.addSavedFilterForClient(searchText, iconItemStack);
						// The refresh runs once per added filter, so three filters trigger three
						// refreshes, each seeing the list built so far. It fires only when
						// f_91074_.f_36096_ is a CorruptedChestMenu and f_91080_ is a
						// CorruptedChestScreen.
						if (Minecraft.m_91087_().f_91074_.f_36096_ instanceof CorruptedChestMenu) {
							if (Minecraft.m_91087_().f_91080_ instanceof CorruptedChestScreen) {
								CorruptedChestScreen chestScreen = (CorruptedChestScreen) Minecraft.m_91087_().f_91080_;
								chestScreen.refreshFilterButtons();
							}
						}
					}
				}
			});
        }
	}
	
}
