// Stand-in for Minecraft's BlockEntityWithoutLevelRenderer, written from this mod's calls.
package net.minecraft.client.renderer;

public class BlockEntityWithoutLevelRenderer {
}
