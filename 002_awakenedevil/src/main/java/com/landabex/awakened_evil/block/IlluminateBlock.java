/*
 * Defines a block whose every state reports the value from getLightLevel and which carries a
 * WATERLOGGED flag. The constructor feeds getLightLevel into the property chain and sets a default
 * state with WATERLOGGED false, which relies on m_7926_ registering that property on the state
 * builder. The reported FluidState follows the flag, while both LiquidBlockContainer hooks answer
 * false and the other overrides return fixed values whatever the state.
 */
package com.landabex.awakened_evil.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.LiquidBlockContainer;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

@SuppressWarnings("deprecation")
public class IlluminateBlock extends Block implements LiquidBlockContainer {

	/**
	 * Shared boolean property taken from BlockStateProperties; when it is true, m_5888_ reports a
	 * fluid state built from Fluids.f_76193_ instead of the inherited one.
	 */
	public static final BooleanProperty WATERLOGGED = BlockStateProperties.f_61362_;
	
	public IlluminateBlock(BlockBehaviour.Properties p_49795_) {
		// getLightLevel is passed as a function of BlockState, so the 15 it returns applies to
		// every state of this block.
		super(p_49795_.m_60953_(IlluminateBlock::getLightLevel).m_60910_().m_60955_().m_222994_());
		// Default state starts with WATERLOGGED false, so a fresh block reports the fluid from
		// super.m_5888_ until the flag changes.
		this.m_49959_(this.f_49792_.m_61090_().m_61124_(WATERLOGGED, false));
	}
	
	/**
	 * Ignores its argument and returns 15, whether or not the state is waterlogged.
	 */
	public static int getLightLevel(BlockState blockState) {
		int magic = 15;
        return magic;
	}
		
	@Override
	protected void m_7926_(StateDefinition.Builder<Block, BlockState> pBuilder) {
		pBuilder.m_61104_(WATERLOGGED);
	}
	
	@Override
	public FluidState m_5888_(BlockState pState) {
		return pState.m_61143_(WATERLOGGED) ? Fluids.f_76193_.m_76068_(false) : super.m_5888_(pState);
	}
	
	@Override
	public boolean m_6044_(Player pPlayer, BlockGetter pLevel, BlockPos pPos, BlockState pState, Fluid pFluid) {
		// Returns false for every player, position and fluid, so this LiquidBlockContainer hook
		// never accepts a fluid.
		return false;
	}

	@Override
	public boolean m_7361_(LevelAccessor pLevel, BlockPos pPos, BlockState pState, FluidState pFluidState) {
		return false;
	}
	
	protected boolean isAir(BlockState state) {
		if (state.m_61143_(WATERLOGGED)) {
			return false;
		}
		return false;
	}

	@Override
	public boolean m_6864_(BlockState pState, BlockPlaceContext pUseContext) {
		return true;
	}

	@Override
	public boolean m_5946_(BlockState pState, Fluid pFluid) {
		return true;
	}

	@Override
	public RenderShape m_7514_(BlockState pState)
	{
		return RenderShape.MODEL;
	}
	
	@Override
	public VoxelShape m_5940_(BlockState pState, BlockGetter pLevel, BlockPos pPos, CollisionContext pContext) {
		return Shapes.m_83040_();
	}
}
