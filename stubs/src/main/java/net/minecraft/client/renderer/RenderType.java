// Stand-in for Minecraft's RenderType, written from this mod's calls.
package net.minecraft.client.renderer;

public class RenderType {
}
