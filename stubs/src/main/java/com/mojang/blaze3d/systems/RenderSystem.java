// Stand-in for Minecraft's RenderSystem, written from this mod's calls.
package com.mojang.blaze3d.systems;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.resources.ResourceLocation;

/**
 * Render state that callers set and read back. There is no GPU: setting state only records it.
 */
public class RenderSystem {
	private static final float[] shaderColor = new float[] {1.0F, 1.0F, 1.0F, 1.0F};
	private static final Map<Integer, ResourceLocation> shaderTextures = new HashMap<>();
	private static ShaderInstance shader;
	private static boolean blend;
	private static boolean depthTest;

	public static void setShader(Supplier<ShaderInstance> supplier) {
		shader = supplier.get();
	}

	public static ShaderInstance getShader() {
		return shader;
	}

	public static void setShaderColor(float red, float green, float blue, float alpha) {
		shaderColor[0] = red;
		shaderColor[1] = green;
		shaderColor[2] = blue;
		shaderColor[3] = alpha;
	}

	/** A copy of the current shader colour (red, green, blue, alpha). */
	public static float[] getShaderColor() {
		return shaderColor.clone();
	}

	public static void setShaderTexture(int unit, ResourceLocation texture) {
		shaderTextures.put(unit, texture);
	}

	public static ResourceLocation getShaderTexture(int unit) {
		return shaderTextures.get(unit);
	}

	public static void enableBlend() {
		blend = true;
	}

	public static void disableBlend() {
		blend = false;
	}

	public static boolean isBlendEnabled() {
		return blend;
	}

	public static void enableDepthTest() {
		depthTest = true;
	}

	public static void disableDepthTest() {
		depthTest = false;
	}

	public static boolean isDepthTestEnabled() {
		return depthTest;
	}
}
