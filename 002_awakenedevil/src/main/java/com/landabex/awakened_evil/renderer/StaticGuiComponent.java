package com.landabex.awakened_evil.renderer;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.client.renderer.GameRenderer;

import org.joml.Matrix4f;

/**
 * Flat drawing helpers that work on a bare PoseStack, so they can be used during world rendering.
 */
public class StaticGuiComponent {
	
	/**
	 * Draws a rectangle with the ARGB colour in the pose stack's current space, at z 0, with
	 * blending. The corners may be given in either order.
	 */
	public static void fill(PoseStack poseStack, int x1, int y1, int x2, int y2, int argb) {
		int minX = Math.min(x1, x2);
		int maxX = Math.max(x1, x2);
		int minY = Math.min(y1, y2);
		int maxY = Math.max(y1, y2);
		
		float a = (float)((argb >> 24) & 0xFF) / 255.0f;
		float r = (float)((argb >> 16) & 0xFF) / 255.0f;
		float g = (float)((argb >> 8) & 0xFF) / 255.0f;
		float b = (float)(argb & 0xFF) / 255.0f;
		
		Matrix4f matrix = poseStack.m_85850_().m_252922_();
		RenderSystem.enableBlend();
		BufferBuilder bufferbuilder = Tesselator.m_85913_().m_85915_();
		RenderSystem.setShader(GameRenderer::m_172811_);
		bufferbuilder.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85815_);
		bufferbuilder.m_252986_(matrix, minX, maxY, 0).m_85950_(r, g, b, a).m_5752_();
		bufferbuilder.m_252986_(matrix, maxX, maxY, 0).m_85950_(r, g, b, a).m_5752_();
		bufferbuilder.m_252986_(matrix, maxX, minY, 0).m_85950_(r, g, b, a).m_5752_();
		bufferbuilder.m_252986_(matrix, minX, minY, 0).m_85950_(r, g, b, a).m_5752_();
		BufferUploader.m_231202_(bufferbuilder.m_231175_());
		RenderSystem.disableBlend();
	}
}
