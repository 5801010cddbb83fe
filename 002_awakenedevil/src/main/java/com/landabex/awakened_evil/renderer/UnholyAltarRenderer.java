/*
 * Renders the unholy altar with its GeckoLib model, then floats the items held on its five
 * platforms above them. preRender clears the saved poses and keeps the buffer source.
 * renderCubesOfBone records the current matrix whenever a platform bone is drawn, and postRender
 * swaps in each recorded matrix to draw that platform's item. The four corner items spin using
 * angles stored on the renderer, so every altar it draws shares them; the angles advance after the
 * items are drawn. rotateBlock turns the block about a point half a unit up.
 */
package com.landabex.awakened_evil.renderer;

import com.landabex.awakened_evil.block_entity.UnholyAltarBlockEntity;
import com.landabex.awakened_evil.model.UnholyAltarModel;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.logging.LogUtils;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import org.joml.Matrix4f;
import org.joml.Vector3d;
import org.slf4j.Logger;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.renderer.GeoBlockRenderer;

public class UnholyAltarRenderer extends GeoBlockRenderer<UnholyAltarBlockEntity> {

	private static final Logger LOGGER = LogUtils.getLogger();
	float yBoost = 0.0f;
	/**
	 * A value of -1 means no altar has been drawn yet, so the first frame adds no spin.
	 */
	long lastRenderTimestamp = -1;
	
	/**
	 * The starting angles are 20 apart, and all four change by the same spin, so the corner items
	 * keep facing different ways.
	 */
	float bottomLeftRot = 0f;
	float bottomRightRot = 20f;
	float topLeftRot = 40f;
	float topRightRot = 60f;

	public UnholyAltarRenderer() {
		super(new UnholyAltarModel());
	}

	/**
	 * Does nothing for a null stack. Otherwise it offsets, turns about two axes, then scales, so
	 * the offsets are measured in the platform's unscaled space. The fixed light value 15728880 is
	 * used instead of the block's light.
	 */
	public void renderOneItem(ItemStack itemStack, float scale, float zRot, float yRot, float yOffset, float zOffset, PoseStack poseStack, MultiBufferSource bufferSource) {
		if (itemStack != null) {
			poseStack.m_85836_();
			
			poseStack.m_85837_(0, yOffset, zOffset);
			poseStack.m_252781_(Axis.f_252436_.m_252977_(yRot));
			poseStack.m_252781_(Axis.f_252529_.m_252977_(zRot));
			poseStack.m_85841_(scale, scale, scale);
			
			Minecraft.m_91087_().m_91291_().m_269128_(itemStack, ItemDisplayContext.FIXED, 15728880, OverlayTexture.f_118083_, poseStack, bufferSource, null, 0);
			poseStack.m_85849_();
		}
	}

	public String printVec(Vector3d vec) {
		// mul scales the passed vector itself, so the caller's vector changes; for example,
		// (0.0000001, 0, 0) prints as [1.00, 0.00, 0.00].
		vec = vec.mul(10000000);
		return "[" + String.format("%.2f, %.2f, %.2f", vec.x, vec.y, vec.z) + "]";
	}
	/**
	 * Stays null until the matching bone is drawn in the current frame; postRender skips any
	 * platform whose pose is still null.
	 */
	private Matrix4f bottomRightPose = null;
	private Matrix4f bottomLeftPose = null;
	private Matrix4f topRightPose = null;
	private Matrix4f topLeftPose = null;
	private Matrix4f 
	centerPose = null;
	/**
	 * Kept from preRender and used for every item in postRender in place of that method's own
	 * parameter.
	 */
	private MultiBufferSource bufferSource;
	@Override
	public void preRender(PoseStack poseStack, UnholyAltarBlockEntity animatable, BakedGeoModel model, MultiBufferSource bufferSource, VertexConsumer buffer, boolean isReRender, float partialTick, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
		
		this.bufferSource = bufferSource;
		
		// Clearing here stops a pose recorded for one altar from being reused for the next altar,
		// or for a model that lacks that bone.
		bottomRightPose = null;
		bottomLeftPose = null;
		topRightPose = null;
		topLeftPose = null;
		centerPose = null;

		super.preRender(poseStack, animatable, model, bufferSource, buffer, isReRender, partialTick, packedLight, packedOverlay, red, green, blue, alpha);
	}
	
	@Override
	public void renderCubesOfBone(PoseStack poseStack, GeoBone bone, VertexConsumer buffer, int packedLight,
			int packedOverlay, float red, float green, float blue, float alpha) {
		
		// Remember the pose of each platform bone so items can be drawn on it after the model
		String currentBone = bone.getName();
		if ("bottom_right".equals(currentBone)) {
			bottomRightPose = poseStack.m_85850_().m_252922_();
		}
		else if ("bottom_left".equals(currentBone)) {
			bottomLeftPose = poseStack.m_85850_().m_252922_();
		}
		else if ("top_right".equals(currentBone)) {
			topRightPose = poseStack.m_85850_().m_252922_();
		}
		else if ("top_left".equals(currentBone)) {
			topLeftPose = poseStack.m_85850_().m_252922_();
		}
		else if ("red_part".equals(currentBone)) {
			centerPose = poseStack.m_85850_().m_252922_();
		}
		
		super.renderCubesOfBone(poseStack, bone, buffer, packedLight, packedOverlay, red, green, blue, alpha);
	}
	
	@Override
	public void postRender(PoseStack poseStack, UnholyAltarBlockEntity animatable, BakedGeoModel model, MultiBufferSource bufferSource, VertexConsumer buffer, boolean isReRender, float partialTick, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {

		ItemStack bottomLeft = animatable.getItemOnPlatform(UnholyAltarBlockEntity.PlatformLocation.BottomLeft);
		ItemStack bottomRight = animatable.getItemOnPlatform(UnholyAltarBlockEntity.PlatformLocation.BottomRight);
		ItemStack topLeft = animatable.getItemOnPlatform(UnholyAltarBlockEntity.PlatformLocation.TopLeft);
		ItemStack topRight = animatable.getItemOnPlatform(UnholyAltarBlockEntity.PlatformLocation.TopRight);
		ItemStack center = animatable.getItemOnPlatform(UnholyAltarBlockEntity.PlatformLocation.Center);
		
		// Corner items are drawn at scale 0.25, 1.1 above their bone; the center item uses 0.4 at
		// 1.65, shifted 0.25 back, tilted 20 and not spinning.
		float scale = 0.25f;
		float floatingHeight = 1.1f;
		if (bottomRightPose != null) {
			poseStack.m_85836_();
			
			// The saved bone matrix replaces the current transform, so the item sits where that
			// bone was drawn; the push and pop keep the change local.
			poseStack.m_166856_();
			poseStack.m_252931_(bottomRightPose);
			renderOneItem(bottomRight, scale, 0f, bottomRightRot, floatingHeight, 0f, poseStack, this.bufferSource);
			
			poseStack.m_85849_();
		}
		if (bottomLeftPose != null) {
			poseStack.m_85836_();
			
			poseStack.m_166856_();
			
			poseStack.m_252931_(bottomLeftPose);
			
			renderOneItem(bottomLeft, scale, 0f, bottomLeftRot, floatingHeight, 0f, poseStack, this.bufferSource);
			
			poseStack.m_85849_();
		}
		if (topRightPose != null) {
			poseStack.m_85836_();
			
			poseStack.m_166856_();
			
			poseStack.m_252931_(topRightPose);
			
			renderOneItem(topRight, scale, 0f, topRightRot, floatingHeight, 0f, poseStack, this.bufferSource);
			
			poseStack.m_85849_();
		}
		if (topLeftPose != null) {
			poseStack.m_85836_();
			
			poseStack.m_166856_();
			
			poseStack.m_252931_(topLeftPose);
			
			renderOneItem(topLeft, scale, 0f, topLeftRot, floatingHeight, 0f, poseStack, this.bufferSource);
			
			poseStack.m_85849_();
		}
		
		if (centerPose != null) {
			
			poseStack.m_85836_();
			
			poseStack.m_166856_();
			
			poseStack.m_252931_(centerPose);
			
			float xRot = 20f;
			renderOneItem(center, scale + 0.15f, xRot, 0f, floatingHeight + 0.55f, -0.25f, poseStack, this.bufferSource);
			
			poseStack.m_85849_();
		}

		// Spin advances with the time elapsed since the last altar render, so the shared angles
		// turn at the same speed however many altars are in view.
		long now = System.currentTimeMillis();
		// For example, 50 ms since the last render gives -0.7 * 50 * 60 / 1000 = -2.1, the same as
		// three steps of -0.7 at 60 frames a second.
		float spin = lastRenderTimestamp < 0 ? 0f : -0.7f * (now - lastRenderTimestamp) * 60f / 1000f;
		lastRenderTimestamp = now;
		bottomLeftRot += spin;
		bottomRightRot += spin;
		topLeftRot += spin;
		topRightRot += spin;
		
		super.postRender(poseStack, animatable, model, bufferSource, buffer, isReRender, partialTick, packedLight, packedOverlay, red, green, blue, alpha);
	}
	
	@Override
	protected void rotateBlock(Direction facing, PoseStack poseStack) {
		poseStack.m_85837_(0.0D, 0.5D, 0.0D);
		super.rotateBlock(facing, poseStack);
		poseStack.m_85837_(0.0D, -0.5D, 0.0D);
	}
}
