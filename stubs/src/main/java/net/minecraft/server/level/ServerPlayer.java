// Stand-in for Minecraft's ServerPlayer, written from this mod's calls.
package net.minecraft.server.level;

public class ServerPlayer {
}
