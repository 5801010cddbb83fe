// Stand-in for Forge's PacketDistributor, written from this mod's calls.
package net.minecraftforge.network;

public class PacketDistributor {
}
