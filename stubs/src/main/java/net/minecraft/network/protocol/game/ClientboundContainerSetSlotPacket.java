// Stand-in for Minecraft's ClientboundContainerSetSlotPacket, written from this mod's calls.
package net.minecraft.network.protocol.game;

public class ClientboundContainerSetSlotPacket {
}
