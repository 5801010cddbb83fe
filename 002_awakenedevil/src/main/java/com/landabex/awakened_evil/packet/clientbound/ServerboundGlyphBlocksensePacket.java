/*
 * Handles a client request with no data to use the block-sensing glyph. On the server work queue
 * it takes the glyph stack from the main hand, or else the off hand. It acts only when
 * AwakenedEvil.blockSensingPlayer has no entry for the player. It then applies m_41622_ to that
 * stack, builds the static ore and drop lists on the first such request, and broadcasts
 * ClientboundGlyphBlocksensePacket with the player's m_20148_ value and both lists.
 */
package com.landabex.awakened_evil.packet.clientbound;

import com.landabex.awakened_evil.AERegistry;
import com.landabex.awakened_evil.AwakenedEvil;
import com.landabex.awakened_evil.AwakenedEvilNetwork;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ServerGamePacketListener;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.common.Tags;
import net.minecraftforge.event.network.CustomPayloadEvent;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.registries.ForgeRegistries;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

//server
public class ServerboundGlyphBlocksensePacket implements Packet<ServerGamePacketListener>
{
	private static final Logger LOGGER = LogManager.getLogger();
	
	public ServerboundGlyphBlocksensePacket() {}

	public ServerboundGlyphBlocksensePacket(FriendlyByteBuf buffer) {
		this.read(buffer);
	}

	public void read(FriendlyByteBuf buffer)
	{
	}

	@Override
	public void m_5779_(FriendlyByteBuf buffer)
	{
	}

	public void handle(CustomPayloadEvent.Context ctx) {
		ctx.enqueueWork(() -> {
			this.m_5797_((ServerGamePacketListener)ctx.getConnection().m_129538_());
		});
		ctx.setPacketHandled(true);
	}
	
	/**
	 * These two lists run in parallel and are shared by every request. Entry i of oreBlocks is a
	 * block id "namespace:path", and entry i of rawItems is one item it yields. The lists are
	 * filled only while oreBlocks is empty, and after that they are reused as they are.
	 */
	static List<String> oreBlocks = new ArrayList<String>();
	static List<String> rawItems = new ArrayList<String>();
	
	@Override
	public void m_5797_(ServerGamePacketListener handler)
	{
		LOGGER.debug("Handle ServerboundGlyphBlocksensePacket");
		if (handler instanceof ServerGamePacketListenerImpl)
		{
			ServerGamePacketListenerImpl serverHandler = (ServerGamePacketListenerImpl)handler;
			
			ItemStack mainHand = serverHandler.f_9743_.m_21120_(InteractionHand.MAIN_HAND);
			ItemStack offHand = serverHandler.f_9743_.m_21120_(InteractionHand.OFF_HAND);
			
			ItemStack target = null;
			if (mainHand.m_150930_(AERegistry.ITEM_GLYPH_BLOCKSENSE.get())) {
				target = mainHand;
			} else if(offHand.m_150930_(AERegistry.ITEM_GLYPH_BLOCKSENSE.get())) {
				target = offHand;
			}
			if (target != null) {
				AwakenedEvil.IlluminationData data = AwakenedEvil.blockSensingPlayer.get(serverHandler.f_9743_);
				// An existing entry means sensing is already active for this player, so nothing is
				// used or sent.
				if (data == null) {
					target.m_41622_(1, serverHandler.f_9743_, x->{});
					
					if (oreBlocks.isEmpty()) {
						// Walks every registered block whose m_49966_ state is in the Forge ORES
						// tag. For each one it collects the stacks returned by Block.m_49869_,
						// evaluated at the requesting player's level and position, with null as
						// the last argument.
						for (Block b : ForgeRegistries.BLOCKS.getValues()) {
							if (b.m_49966_().m_204336_(Tags.Blocks.ORES)) {
								List<ItemStack> drops = Block.m_49869_(b.m_49966_(), serverHandler.f_9743_.m_284548_(),
										serverHandler.f_9743_.m_20183_(), null);
								
								for (ItemStack drop : drops) {
									Optional<Holder.Reference<Block>> blockRef = ForgeRegistries.BLOCKS.getDelegate(b);
									Optional<Holder.Reference<Item>> itemRef = ForgeRegistries.ITEMS.getDelegate(drop.m_41720_());
									
									// A pair is appended only when both registry lookups succeed,
									// which keeps the two lists the same length and aligned. For
									// example, an ore whose list has two stacks adds two pairs,
									// and its block id appears twice.
									if (blockRef.isPresent() && itemRef.isPresent()) {
										ResourceLocation blockResource = blockRef.get().m_205785_().m_135782_();
										ResourceLocation itemResource = itemRef.get().m_205785_().m_135782_();
										
										oreBlocks.add(blockResource.m_135827_()+":"+blockResource.m_135815_());
										rawItems.add(itemResource.m_135827_()+":"+itemResource.m_135815_());
									}
								}
							}
						}
					}
					
					// PacketDistributor.ALL sends the player id and both lists to every connected
					// client, not only to the requester.
					AwakenedEvilNetwork.INSTANCE.send(new ClientboundGlyphBlocksensePacket(serverHandler.f_9743_.m_20148_(), oreBlocks, rawItems),
							PacketDistributor.ALL.noArg());
				}
			}
		}
	}

}
