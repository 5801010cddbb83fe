// Stand-in for Minecraft's Connection, written from this mod's calls.
package net.minecraft.network;

public class Connection {
}
