// Stand-in for Minecraft's ServerGamePacketListenerImpl, written from this mod's calls.
package net.minecraft.server.network;

public class ServerGamePacketListenerImpl {
}
