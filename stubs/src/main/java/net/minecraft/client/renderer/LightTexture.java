// Stand-in for Minecraft's LightTexture, written from this mod's calls.
package net.minecraft.client.renderer;

public class LightTexture {
}
