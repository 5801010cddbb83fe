// Stand-in for Minecraft's BlockEntityRendererProvider, written from this mod's calls.
package net.minecraft.client.renderer.blockentity;

public class BlockEntityRendererProvider {
	public static class Context {
	}
}
