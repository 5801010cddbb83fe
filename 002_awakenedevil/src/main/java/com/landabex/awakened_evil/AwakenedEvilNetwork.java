package com.landabex.awakened_evil;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.ChannelBuilder;
import net.minecraftforge.network.SimpleChannel;

/**
 * The mod's one network channel. AwakenedEvil's constructor registers the packets on it, in the
 * order that gives their ids.
 */
public class AwakenedEvilNetwork {
	
	public static final SimpleChannel INSTANCE = ChannelBuilder.named(new ResourceLocation(AwakenedEvil.MODID, "main")).simpleChannel();
}
