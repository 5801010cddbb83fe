// Stand-in for Minecraft's TextureAtlasSprite, written from this mod's calls.
package net.minecraft.client.renderer.texture;

public class TextureAtlasSprite {
}
