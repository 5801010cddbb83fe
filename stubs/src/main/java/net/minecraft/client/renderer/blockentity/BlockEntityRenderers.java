// Stand-in for Minecraft's BlockEntityRenderers, written from this mod's calls.
package net.minecraft.client.renderer.blockentity;

public class BlockEntityRenderers {
}
