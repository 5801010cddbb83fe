/*
 * Ties a facing direction to a CorruptedHopperBlockEntity, whose static tick reads that facing to
 * choose where to push. Placement or the default state sets the facing, the ticker hands each tick
 * to the entity, and a right click opens a menu built on the entity found at the same position.
 * When a different block replaces the hopper, the server spills the entity's stacks before the
 * entity is removed. The facing property is registered in the state definition, which the super
 * constructor builds before this constructor sets the default state.
 */
package com.landabex.awakened_evil.block;

import com.landabex.awakened_evil.AERegistry;
import com.landabex.awakened_evil.AwakenedEvil;
import com.landabex.awakened_evil.block_entity.CorruptedHopperBlockEntity;
import com.landabex.awakened_evil.menu.CorruptedHopperMenu;
import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.contents.PlainTextContents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.DirectionalBlock;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.phys.BlockHitResult;

/**
 * Hopper whose block entity moves items into the container it faces, down or to a side.
 */
public class CorruptedHopperBlock extends DirectionalBlock implements EntityBlock {
	
	/**
	 * The codec rebuilds the block through the properties constructor.
	 */
	public static final MapCodec<CorruptedHopperBlock> CODEC = m_306223_(CorruptedHopperBlock::new);
	
	public CorruptedHopperBlock(BlockBehaviour.Properties properties) {
		super(properties.m_60955_());
		// The default state faces down, so code that sets the block's default state directly gets
		// a hopper that pushes into the block below.
		this.m_49959_(this.f_49792_.m_61090_().m_61124_(f_52588_, Direction.DOWN));
	}
	
	public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
		// No side check is made here; the static tick itself returns at once on the client.
		return AwakenedEvil.createTickerHelper(type, CorruptedHopperBlockEntity.CORRUPTED_HOPPER_BLOCK_ENTITY, (level0, pos, state0, blockEntity) ->
			CorruptedHopperBlockEntity.tick(level0, pos, state0, (CorruptedHopperBlockEntity) blockEntity)
		);
	}
	
	@Override
	public BlockEntity m_142194_(BlockPos pos, BlockState state) {
		return AERegistry.BLOCK_ENTITY_CORRUPTED_HOPPER.get().m_155264_(pos, state);
	}
	
	@Override
	public RenderShape m_7514_(BlockState state) {
		// The block entity renderer draws the block, not a baked model.
		return RenderShape.ENTITYBLOCK_ANIMATED;
	}
	
	/**
	 * Faces the block whose side was clicked. A click on a top or bottom face makes it face down.
	 */
	@Override
	public BlockState m_5573_(BlockPlaceContext context) {
		// The opposite of the clicked face points back at the clicked block: placing against a
		// block's north face puts the hopper north of it, facing south into that block.
		Direction facing = context.m_43719_().m_122424_();
		// UP, which comes from clicking a bottom face, is turned into DOWN, so the facing is never
		// UP.
		return this.m_49966_().m_61124_(f_52588_, facing == Direction.UP ? Direction.DOWN : facing);
	}
	
	@Override
	protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
		// Without this registration the setValue calls in the constructor and in placement would
		// throw, since the state would lack the property.
		builder.m_61104_(f_52588_);
	}
	
	/**
	 * The menu works on the hopper's block entity, so the search text reaches it.
	 */
	@Override
	public MenuProvider m_7246_(BlockState state, Level level, BlockPos pos) {
		return new MenuProvider() {
			@Override
			public AbstractContainerMenu m_7208_(int containerId, Inventory inventory, Player player) {
				// The entity is looked up when the menu is created, not when the provider is made;
				// anything else at pos yields no menu.
				if (level.m_7702_(pos) instanceof CorruptedHopperBlockEntity hopperEntity) {
					return new CorruptedHopperMenu(containerId, inventory, hopperEntity);
				}
				return null;
			}
			
			@Override
			public Component m_5446_() {
				return MutableComponent.m_237204_(new PlainTextContents.LiteralContents(""));
			}
		};
	}
	
	@Override
	public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
		// Every click is consumed, even when the provider finds no hopper entity and gives no
		// menu.
		player.m_5893_(this.m_7246_(state, level, pos));
		return InteractionResult.CONSUME;
	}
	
	/**
	 * Drops the contents when another block replaces the hopper.
	 */
	@Override
	public void m_6810_(BlockState oldState, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
		// Only the server drops items, and only when the new state is a different block; a state
		// change such as a new facing keeps the contents.
		if (!level.f_46443_ && !newState.m_60713_(oldState.m_60734_())) {
			if (level.m_7702_(pos) instanceof CorruptedHopperBlockEntity hopperEntity) {
				for (int i = 0; i < hopperEntity.m_6643_(); ++i) {
					ItemStack itemStack = hopperEntity.m_8020_(i);
					if (!itemStack.m_41619_()) {
						// Each non-empty stack spawns at the block's minimum corner coordinates.
						level.m_7967_(new ItemEntity(level, pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), itemStack));
					}
				}
			}
		}
		// The super call comes last because it removes the block entity, which the loop above
		// still reads.
		super.m_6810_(oldState, level, pos, newState, isMoving);
	}
	
	@Override
	protected MapCodec<? extends DirectionalBlock> m_304657_() {
		return CODEC;
	}
}
