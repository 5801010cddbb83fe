// Stand-in for Minecraft's ItemBlockRenderTypes, written from this mod's calls.
package net.minecraft.client.renderer;

public class ItemBlockRenderTypes {
}
