/*
 * Renders the purifier block entity with its GeckoLib model. The pose is moved up half a unit
 * before the base facing rotation and back down after it, so the block turns about a point half a
 * unit higher than the base class would use.
 */
package com.landabex.awakened_evil.renderer;

import com.landabex.awakened_evil.block_entity.PurifierBlockEntity;
import com.landabex.awakened_evil.model.PurifierModel;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.logging.LogUtils;

import net.minecraft.core.Direction;

import org.slf4j.Logger;

import software.bernie.geckolib.renderer.GeoBlockRenderer;

public class PurifierRenderer extends GeoBlockRenderer<PurifierBlockEntity> {

	private static final Logger LOGGER = LogUtils.getLogger();

	public PurifierRenderer() {
		super(new PurifierModel());
	}

	@Override
	protected void rotateBlock(Direction facing, PoseStack poseStack) {
		poseStack.m_85837_(0.0D, 0.5D, 0.0D);
		super.rotateBlock(facing, poseStack);
		poseStack.m_85837_(0.0D, -0.5D, 0.0D);
	}
}
