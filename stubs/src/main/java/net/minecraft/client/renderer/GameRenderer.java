// Stand-in for Minecraft's GameRenderer, written from this mod's calls.
package net.minecraft.client.renderer;

public class GameRenderer {
}
