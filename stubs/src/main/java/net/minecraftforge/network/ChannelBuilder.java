// Stand-in for Forge's ChannelBuilder, written from this mod's calls.
package net.minecraftforge.network;

import net.minecraft.resources.ResourceLocation;

/** Builds a named network channel. */
public class ChannelBuilder {
	private final ResourceLocation name;

	private ChannelBuilder(ResourceLocation name) {
		this.name = name;
	}

	public static ChannelBuilder named(ResourceLocation name) {
		return new ChannelBuilder(name);
	}

	public SimpleChannel simpleChannel() {
		return new SimpleChannel(this.name);
	}
}
