package com.landabex.awakened_evil.block_entity;

import com.landabex.awakened_evil.AERegistry;
import com.mojang.logging.LogUtils;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

import org.slf4j.Logger;

public class CorruptedOreBlockEntity extends BlockEntity {

	/**
	 * This type is bound only to the corrupted iron ore block.
	 */
	public static final BlockEntityType<CorruptedOreBlockEntity> CORRUPTED_ORE_BLOCK_ENTITY = BlockEntityType.Builder
			.m_155273_(CorruptedOreBlockEntity::new, AERegistry.BLOCK_CORRUPTED_IRON_ORE.get())
			.m_58966_(null);
	private static final Logger LOGGER = LogUtils.getLogger();
	
	/**
	 * The entity holds no extra state. It adds nothing beyond the base block entity.
	 */
	public CorruptedOreBlockEntity(BlockPos pos, BlockState state) {
		super(CORRUPTED_ORE_BLOCK_ENTITY, pos, state);
	}
	
}
