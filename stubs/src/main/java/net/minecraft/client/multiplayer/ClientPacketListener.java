// Stand-in for Minecraft's ClientPacketListener, written from this mod's calls.
package net.minecraft.client.multiplayer;

public class ClientPacketListener {
}
