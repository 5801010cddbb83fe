// Stand-in for Minecraft's Component, written from this mod's calls.
package net.minecraft.network.chat;

public class Component {
}
