// Stand-in for Minecraft's GuiGraphics, written from this mod's calls.
package net.minecraft.client.gui;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/**
 * GUI drawing context. Nothing is drawn: each call is counted (blits, strings, items) and the
 * last texture and string are kept, so a caller can see what a screen asked for.
 */
public class GuiGraphics {
	private int blits;
	private int strings;
	private int items;
	private ResourceLocation lastTexture;
	private Component lastString;

	/** Draws a region of a 256x256 texture at (x, y). */
	public void m_280218_(ResourceLocation texture, int x, int y, int u, int v, int width, int height) {
		this.m_280163_(texture, x, y, (float)u, (float)v, width, height, 256, 256);
	}

	/** Draws a region of a texture of the given size at (x, y). */
	public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
		this.blits++;
		this.lastTexture = texture;
		this.lastBlitColor = RenderSystem.getShaderColor();
	}

	/** Draws a sprite stretched over the rectangle. */
	public void drawSprite(ResourceLocation sprite, int x, int y, int width, int height) {
		this.blits++;
		this.lastTexture = sprite;
	}

	/** Draws a text; returns the x just after it. */
	public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) {
		this.strings++;
		this.lastString = text;
		return x + font.m_92895_(text == null ? "" : text.getString()) + (shadow ? 1 : 0);
	}

	/** Draws an item stack's icon at (x, y). */
	public void m_280203_(ItemStack stack, int x, int y) {
		this.items++;
	}

	public int blitCount() {
		return this.blits;
	}

	public int stringCount() {
		return this.strings;
	}

	public int itemCount() {
		return this.items;
	}

	public ResourceLocation lastTexture() {
		return this.lastTexture;
	}

	public Component lastString() {
		return this.lastString;
	}

	private float[] lastBlitColor;

	/** The shader colour (red, green, blue, alpha) the last texture region was drawn with, or null. */
	public float[] lastBlitColor() {
		return this.lastBlitColor;
	}
}
