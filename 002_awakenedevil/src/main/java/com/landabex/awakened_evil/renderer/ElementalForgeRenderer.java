/*
 * Draws the elemental forge block entity through GeckoLib with the forge's GeoModel, changing only
 * how the block is turned toward its facing direction.
 */
package com.landabex.awakened_evil.renderer;

import com.landabex.awakened_evil.block_entity.ElementalForgeBlockEntity;
import com.landabex.awakened_evil.model.ElementalForgeModel;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.logging.LogUtils;

import net.minecraft.core.Direction;

import org.slf4j.Logger;

import software.bernie.geckolib.renderer.GeoBlockRenderer;

public class ElementalForgeRenderer extends GeoBlockRenderer<ElementalForgeBlockEntity> {
	
	private static final Logger LOGGER = LogUtils.getLogger();

	public ElementalForgeRenderer() {
		super(new ElementalForgeModel());
	}
	
	// Shift up half a block around the rotation, then shift back down
	@Override
	protected void rotateBlock(Direction facing, PoseStack poseStack) {
		poseStack.m_85837_(0.0, 0.5, 0.0);
		// The two shifts cancel, so the only effect is that the parent's turn pivots about a point
		// half a block up instead of the block's base. Dropping either shift would leave the model
		// offset by half a block.
		super.rotateBlock(facing, poseStack);
		poseStack.m_85837_(0.0, -0.5, 0.0);
	}

}
