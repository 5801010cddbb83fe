/*
 * Draws the corrupted piston block entity through GeckoLib using its model. The parent's facing
 * rotation is placed between m_85837_ calls with opposite y values of 0.5 and -0.5.
 */
package com.landabex.awakened_evil.renderer;

import com.landabex.awakened_evil.block_entity.CorruptedPistonBlockEntity;
import com.landabex.awakened_evil.model.CorruptedPistonModel;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.logging.LogUtils;

import net.minecraft.core.Direction;

import org.slf4j.Logger;

import software.bernie.geckolib.renderer.GeoBlockRenderer;

public class CorruptedPistonRenderer extends GeoBlockRenderer<CorruptedPistonBlockEntity>
{

	private static final Logger LOGGER = LogUtils.getLogger();

	public CorruptedPistonRenderer()
	{
		super(new CorruptedPistonModel());
	}
	
	@Override
	protected void rotateBlock(Direction facing, PoseStack poseStack)
    {
		// The two y offsets balance each other around the parent rotation; removing either one
		// breaks that balance.
		poseStack.m_85837_(0.0D, 0.5D, 0.0D);
    	super.rotateBlock(facing, poseStack);
    	poseStack.m_85837_(0.0D, -0.5D, 0.0D);
    }

}
