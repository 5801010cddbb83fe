/*
 * Draws the bamboo spike trap block entity through GeckoLib using its model. The parent's facing
 * rotation is wrapped in two m_85837_ calls with opposite y values, 0.5 before and -0.5 after.
 */
package com.landabex.awakened_evil.renderer;

import com.landabex.awakened_evil.block_entity.BambooSpikeTrapBlockEntity;
import com.landabex.awakened_evil.model.BambooSpikeTrapModel;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.logging.LogUtils;

import net.minecraft.core.Direction;

import org.slf4j.Logger;

import software.bernie.geckolib.renderer.GeoBlockRenderer;

public class BambooSpikeTrapRenderer extends GeoBlockRenderer<BambooSpikeTrapBlockEntity>
{

	private static final Logger LOGGER = LogUtils.getLogger();

	public BambooSpikeTrapRenderer()
	{
		super(new BambooSpikeTrapModel());
	}
	
	@Override
	protected void rotateBlock(Direction facing, PoseStack poseStack)
    {
		// The 0.5 and -0.5 y values balance each other around the parent rotation. Dropping either
		// one would leave the pair unbalanced.
		poseStack.m_85837_(0.0D, 0.5D, 0.0D);
    	super.rotateBlock(facing, poseStack);
    	poseStack.m_85837_(0.0D, -0.5D, 0.0D);
    }

}
