// Stand-in for Minecraft's ClientboundContainerSetContentPacket, written from this mod's calls.
package net.minecraft.network.protocol.game;

public class ClientboundContainerSetContentPacket {
}
