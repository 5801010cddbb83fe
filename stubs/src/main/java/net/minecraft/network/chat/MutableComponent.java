// Stand-in for Minecraft's MutableComponent, written from this mod's calls.
package net.minecraft.network.chat;

public class MutableComponent {
}
