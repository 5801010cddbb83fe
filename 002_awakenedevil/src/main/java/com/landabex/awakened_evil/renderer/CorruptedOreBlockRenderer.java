/*
 * Renders a corrupted ore block entity by drawing its base block through the client's block
 * renderer. The base comes from getBase on the CorruptedOreBlock and is drawn in the state
 * returned by m_49966_. A factor of 5.0 on all axes is applied between the paired stack calls. If
 * the entity's block is not a CorruptedOreBlock, nothing is drawn.
 */
package com.landabex.awakened_evil.renderer;

import com.landabex.awakened_evil.block.CorruptedOreBlock;
import com.landabex.awakened_evil.block_entity.CorruptedOreBlockEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.logging.LogUtils;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.client.model.data.ModelData;

import org.slf4j.Logger;

public class CorruptedOreBlockRenderer implements BlockEntityRenderer<CorruptedOreBlockEntity>
{

	private static final Logger LOGGER = LogUtils.getLogger();
	
	@Override
	public void m_6922_(CorruptedOreBlockEntity entity, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, int packedOverlay)
	{
		BlockState blockState = entity.m_58900_();
		Block block = blockState.m_60734_();
		
		// This runs on every render call, before the block type is checked.
		LOGGER.info("am rendering");
		
		if (block instanceof CorruptedOreBlock corruptedOre)
		{
			Block base = corruptedOre.getBase();
			
			poseStack.m_85836_();
			poseStack.m_85841_(5.0F, 5.0F, 5.0F);
			// The caller's light and overlay are passed through, together with ModelData.EMPTY and
			// a null render type.
			Minecraft.m_91087_().m_91289_().renderSingleBlock(base.m_49966_(), poseStack, bufferSource, packedLight, packedOverlay, ModelData.EMPTY, null);
			poseStack.m_85849_();
		}
	}

}
