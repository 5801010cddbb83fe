/*
 * Draws a translucent fill inside the vessel block, before its model, sized by the block entity's
 * fill percentage. preRender reads the percentage once and, when it is positive, draws four walls
 * and a top surface through renderRect, then hands off to the parent renderer to draw the model.
 * Each wall or top call brackets its own transforms with paired stack calls, so the shared
 * PoseStack returns to its prior state before the next face. rotateBlock wraps the parent rotation
 * with matching half-unit offsets.
 */
package com.landabex.awakened_evil.renderer;

import com.landabex.awakened_evil.block_entity.VesselOfCorruptionBlockEntity;
import com.landabex.awakened_evil.model.VesselOfCorruptionModel;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.logging.LogUtils;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.Direction;

import org.slf4j.Logger;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.GeoBlockRenderer;

public class VesselOfCorruptionRenderer extends GeoBlockRenderer<VesselOfCorruptionBlockEntity> {

	private static final Logger LOGGER = LogUtils.getLogger();

	public VesselOfCorruptionRenderer() {
		super(new VesselOfCorruptionModel());
	}

	private static final float FILL_BOTTOM = 0f;
	private static final float FILL_TOP = 155f;
	private static final float INNER_SQUARE_SIZE = 59f;
	private static final float BOTTOM_MARGIN = 20f;
	
	private void renderRect(PoseStack matrixStack, int x, int y, int this_width, int this_height) {
		int alpha = 200;
		int r = 169;
		int g = 8;
		int b = 24;
		// Packs the four channels into one ARGB int; with alpha 200 the top bit is set, so the int
		// is negative. The same values also go to the shader color.
		int combinedColor = (alpha << 24) | (r << 16) | (g << 8) | b;
		RenderSystem.setShaderColor(r/255f, g/255f, b/255f, alpha/255f);
		// The far corner (x + width, y + height) is passed first and the start corner second, so
		// the rectangle spans width by height from (x, y).
		StaticGuiComponent.fill(matrixStack, x+this_width, y+this_height, x, y, combinedColor);
		// Resets the shader color to white so later draws are not tinted.
		RenderSystem.setShaderColor(1F, 1F, 1F, 1F);
	}
	
	private void renderWallGeneric(PoseStack poseStack, Direction direction, float fillPercent) {
		// Wall height in model units; at 50% it is 0 + 155 × 0.5 = 77.5, which the int cast below
		// truncates to 77.
		float fillLevel = FILL_BOTTOM + (FILL_TOP * fillPercent);
		
		poseStack.m_85836_();
		
		// Rotate about the block so each wall is drawn facing its own side
		switch (direction) {
		case EAST: {
			poseStack.m_252781_(Axis.f_252436_.m_252977_(270f));
			poseStack.m_252880_(0f, 0f, -1f);
			break;
		}
		// NORTH adds no transform; the other sides turn 270, 180 or 90 degrees and then apply a -1
		// offset on one or both horizontal axes.
		case NORTH:
			break;
		case SOUTH:
		{
			poseStack.m_252781_(Axis.f_252436_.m_252977_(180f));
			poseStack.m_252880_(-1f, 0f, -1f);
			break;
		}
		case WEST:
		{
			poseStack.m_252781_(Axis.f_252436_.m_252977_(90f));
			poseStack.m_252880_(-1f, 0f, 0f);
			break;
		}
		default:
			break;
		}
		// After this factor one constant unit is a hundredth of the unscaled space, so the 59-unit
		// square spans 0.59.
		final float scale = 0.01F;
		poseStack.m_85841_(scale, scale, scale);
		float renderStartX = 20.5f;
		poseStack.m_252880_(0f, 0f, renderStartX);
		// The 20.5 start is truncated to 20 for x, while the unrounded 20.5 is used for the offset
		// above.
		renderRect(poseStack, (int) renderStartX, (int) BOTTOM_MARGIN, (int) (INNER_SQUARE_SIZE), (int) fillLevel);
		
		poseStack.m_85849_();
	}
	
	private void renderTop(PoseStack poseStack, float fillPercent) {
		float renderTopAdjustment = -1f;
		// Puts the top at the wall's upper edge less one unit: at 50% it is -1 + 20 + 0 + 77.5 =
		// 96.5, against a wall top of 20 + 77.5 = 97.5.
		float fillLevel = renderTopAdjustment + BOTTOM_MARGIN + FILL_BOTTOM + (FILL_TOP * fillPercent);
		
		poseStack.m_85836_();
		poseStack.m_252781_(Axis.f_252529_.m_252977_(90f));
		final float scale = 0.01F;
		poseStack.m_85841_(scale, scale, scale);
		poseStack.m_252880_(0f, 0f, -fillLevel);
		float renderStart = 20.5f;
		float squareSizeAdjustment = 1f;
		// The top square is one unit wider than the walls: (int)(59 + 1) = 60.
		int squareSize = (int) (INNER_SQUARE_SIZE + squareSizeAdjustment);
		renderRect(poseStack, (int) renderStart, (int) renderStart, squareSize, squareSize);
		poseStack.m_85849_();
	}
	
	private void renderBottom(PoseStack poseStack) {
		this.renderTop(poseStack, 0.01F);
	}
	
	@Override
	public void preRender(PoseStack poseStack, VesselOfCorruptionBlockEntity animatable, BakedGeoModel model,
			MultiBufferSource bufferSource, VertexConsumer buffer, boolean isReRender, float partialTick,
			int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {

		float fillPercent = animatable.getFillLevelAsPercent();
		
		// A zero or negative percentage draws nothing, so an empty vessel shows only the model.
		if (fillPercent > 0) {
			RenderSystem.enableDepthTest();
			
			this.renderWallGeneric(poseStack, Direction.NORTH, fillPercent);
			this.renderWallGeneric(poseStack, Direction.EAST, fillPercent);
			this.renderWallGeneric(poseStack, Direction.SOUTH, fillPercent);
			this.renderWallGeneric(poseStack, Direction.WEST, fillPercent);
			this.renderTop(poseStack, fillPercent);
		}
		
		// The parent call runs after the fill in both the empty and filled cases.
		super.preRender(poseStack, animatable, model, bufferSource, buffer, isReRender, partialTick, packedLight,
				packedOverlay, red, green, blue, alpha);
	}
	
	@Override
	protected void rotateBlock(Direction facing, PoseStack poseStack) {
		// The +0.5 and -0.5 calls bracket the parent rotation; keeping them on either side makes
		// the rotation act half a unit up on y.
		poseStack.m_85837_(0D, 0.5D, 0D);
		super.rotateBlock(facing, poseStack);
		poseStack.m_85837_(0D, -0.5D, 0D);
	}
	
}
