// Stand-in for Minecraft's FriendlyByteBuf, written from this mod's calls.
package net.minecraft.network;

public class FriendlyByteBuf {
}
