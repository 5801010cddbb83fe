/*
 * A chest block whose contents are tied to a long unique id, kept on its CorruptedChestBlockEntity
 * and carried on the dropped item under the UniqueId tag. When placed on the server, it reuses the
 * item's id and calls loadSavedData, or takes a new id from AwakenedEvil.getNextChestId. When
 * replaced by another block, it calls saveData and drops an item holding the id. Opening it marks
 * the block entity open, broadcasts a ClientboundChestOpenPacket from the server and builds a
 * CorruptedChestMenu. The state carries FACING and AGE, and only AGE 0 gets a block entity, whose
 * woodType depends on which registered chest block this is.
 */
package com.landabex.awakened_evil.block;

import com.landabex.awakened_evil.AERegistry;
import com.landabex.awakened_evil.AwakenedEvil;
import com.landabex.awakened_evil.AwakenedEvilNetwork;
import com.landabex.awakened_evil.block_entity.CorruptedChestBlockEntity;
import com.landabex.awakened_evil.menu.CorruptedChestMenu;
import com.landabex.awakened_evil.menu.EnhancedSimpleContainer;
import com.landabex.awakened_evil.packet.clientbound.ClientboundChestOpenPacket;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.contents.PlainTextContents;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.block.state.properties.WoodType;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.network.PacketDistributor;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class CorruptedChestBlock extends Block implements EntityBlock {

	public static final DirectionProperty FACING = HorizontalDirectionalBlock.f_54117_;
	public static final IntegerProperty AGE = BlockStateProperties.f_61405_;
	/**
	 * All four shapes hold the same box, 0.01 to 15.99 across and 0 to 16 up, so the outline is
	 * the same for every facing.
	 */
	protected static final VoxelShape SOUTH_AABB = Block.m_49796_(0.01D, 0.0D, 0.01D, 15.99D, 16.00D, 15.99D);
	protected static final VoxelShape NORTH_AABB = Block.m_49796_(0.01D, 0.0D, 0.01D, 15.99D, 16.00D, 15.99D);
	protected static final VoxelShape WEST_AABB = Block.m_49796_(0.01D, 0.0D, 0.01D, 15.99D, 16.00D, 15.99D);
	protected static final VoxelShape EAST_AABB = Block.m_49796_(0.01D, 0.0D, 0.01D, 15.99D, 16.00D, 15.99D);
	
	private static final Logger LOGGER = LogManager.getLogger();
	
	public CorruptedChestBlock(Properties properties ) {
		super(properties.m_60955_());
		BlockState defaultState = this.f_49792_.m_61090_();
		defaultState = defaultState.m_61124_(FACING, Direction.NORTH);
		defaultState = defaultState.m_61124_(AGE, 0);
	    this.m_49959_(defaultState);
	}
	
	@Override
	public RenderShape m_7514_(BlockState _this) {
		return RenderShape.ENTITYBLOCK_ANIMATED;
	}
	
	@Override
	public VoxelShape m_5940_(BlockState p_60555_, BlockGetter p_60556_, BlockPos p_60557_, CollisionContext p_60558_) {		
		// The mapping swaps names, with NORTH returning SOUTH_AABB and so on. Because the boxes
		// are identical, the result does not change.
		switch (p_60555_.m_61143_(FACING))
		{
		case NORTH:
			return SOUTH_AABB;
		case SOUTH:
			return WEST_AABB;
		case WEST:
			return NORTH_AABB;
		default:
			return EAST_AABB;
		}
	}
	
	// When the chest is removed, drop it as an item that carries its unique id
	public void m_6810_(BlockState oldState, Level level, BlockPos blockPos, BlockState p_60521_, boolean p_60522_) {
		// This runs only when the position now holds a different block. A change to this block's
		// own state, such as FACING or AGE, drops nothing.
		if (!p_60521_.m_60713_(oldState.m_60734_())) {
			BlockEntity entity = level.m_7702_(blockPos);
			
			if (entity instanceof CorruptedChestBlockEntity) {
				CorruptedChestBlockEntity corrupted = (CorruptedChestBlockEntity)entity;
				// saveData runs first, and then the id is written into the dropped stack. Placing
				// that stack later reads the same UniqueId key back.
				corrupted.saveData();
				
				ItemStack dropStack = new ItemStack(oldState.m_60734_());
				CompoundTag tag = dropStack.m_41784_();
				tag.m_128356_("UniqueId", corrupted.uniqueId);
				
				// The item spawns at the block's integer corner coordinates rather than its
				// centre.
				ItemEntity toDrop = new ItemEntity(level, blockPos.m_123341_(), blockPos.m_123342_(), blockPos.m_123343_(), dropStack);
				level.m_7967_(toDrop);
			}
			
	        super.m_6810_(oldState, level, blockPos, p_60521_, p_60522_);
	    }
	}
	
	@Override
	public MenuProvider m_7246_(BlockState state, Level level, BlockPos pos) {
		return new MenuProvider() {
			@Override
		    public AbstractContainerMenu m_7208_(int containerId, Inventory inventory, Player player) {
		     BlockEntity tileEntity = level.m_7702_(pos);
		     if (tileEntity instanceof CorruptedChestBlockEntity) {
		    	 CorruptedChestBlockEntity corruptedChestBlockEntity = (CorruptedChestBlockEntity)tileEntity;
		       
		    	 LOGGER.debug("create chest menu");

		    	 // The open flag is set on the block entity every time a menu is created, on
		    	 // either side.
		    	 corruptedChestBlockEntity.chestIsOpen = true;

				 // Only a non-client level sends the packet, and it goes to all clients through
				 // PacketDistributor.ALL, not only to the player who opened the chest.
				 if (player.m_9236_().f_46443_==false) {
					 AwakenedEvilNetwork.INSTANCE.send(new ClientboundChestOpenPacket(pos, true),
							 PacketDistributor.ALL.noArg());
				 }
		    			 
				 // A new EnhancedSimpleContainer of size 91 is made on every call rather than kept
				 // between openings. The block entity is handed to the menu as well.
				 return new CorruptedChestMenu(AERegistry.MENU_TYPE_CORRUPTED_CHEST.get(), containerId, inventory, new EnhancedSimpleContainer(91), 7, corruptedChestBlockEntity);
		     }
		     // This happens when the position has no chest block entity, as with a chest whose AGE
		     // is not 0.
		     return null;
		    }

			@Override
			public Component m_5446_() {
				return MutableComponent.m_237204_(new PlainTextContents.LiteralContents(""));
			}
		   };
	 }
	
	public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState blockState, BlockEntityType<T> type) {
	      return AwakenedEvil.createTickerHelper(type, (BlockEntityType<CorruptedChestBlockEntity>)CorruptedChestBlockEntity.CORRUPTED_CHEST_BLOCK_ENTITY, (pLevel, pPos, pState, pBlockEntity) -> {
	         CorruptedChestBlockEntity.tick(pLevel, pPos, pState, pBlockEntity);
	      });
	}
	
	@Override
	public BlockEntity m_142194_(BlockPos pos, BlockState state) {
		// Only AGE 0 produces a block entity. Any other AGE returns null, so such a chest has no
		// id, no saved contents and no menu.
		if (state.m_61143_(AGE).intValue()==0) {
			CorruptedChestBlockEntity toReturn = (CorruptedChestBlockEntity) CorruptedChestBlockEntity.CORRUPTED_CHEST_BLOCK_ENTITY.m_155264_(pos, state);
			// The wood type follows from which registered chest block this state belongs to. A
			// block missing from this chain leaves woodType untouched here.
			if (state.m_60713_(AERegistry.BLOCK_CORRUPTED_OAK_CHEST.get())) {
				toReturn.woodType = WoodType.f_61830_;
			}
			else if (state.m_60713_(AERegistry.BLOCK_CORRUPTED_SPRUCE_CHEST.get())) {
				toReturn.woodType = WoodType.f_61831_;
			}
			else if (state.m_60713_(AERegistry.BLOCK_CORRUPTED_BIRCH_CHEST.get())) {
				toReturn.woodType = WoodType.f_61832_;
			}
			else if (state.m_60713_(AERegistry.BLOCK_CORRUPTED_ACACIA_CHEST.get())) {
				toReturn.woodType = WoodType.f_61833_;
			}
			else if (state.m_60713_(AERegistry.BLOCK_CORRUPTED_CHERRY_CHEST.get())) {
				toReturn.woodType = WoodType.f_271224_;
			}
			else if (state.m_60713_(AERegistry.BLOCK_CORRUPTED_JUNGLE_CHEST.get())) {
				toReturn.woodType = WoodType.f_61834_;
			}
			else if (state.m_60713_(AERegistry.BLOCK_CORRUPTED_DARK_OAK_CHEST.get())) {
				toReturn.woodType = WoodType.f_61835_;
			}
			
			return toReturn;
		}
		return null;
	}
	
	@Override
	public InteractionResult m_6227_(BlockState p_60508_, Level level, BlockPos blockPos,
			Player player, InteractionHand p_60512_, BlockHitResult p_60513_) {
		// The provider method above always returns a new object, so this check always passes.
		MenuProvider menuProvider = m_7246_(p_60508_, level, blockPos);
		if (menuProvider != null) {
			BlockEntity tileEntity = level.m_7702_(blockPos);
			if (tileEntity instanceof CorruptedChestBlockEntity) {
				CorruptedChestBlockEntity corruptedChestBlockEntity = (CorruptedChestBlockEntity)tileEntity;
			}
			
			player.m_5893_(menuProvider);
		}
		// CONSUME is returned in every case, on client and server alike.
		return InteractionResult.CONSUME;
	}

	 public BlockState m_7417_(BlockState p_60541_, Direction p_60542_, BlockState p_60543_, LevelAccessor p_60544_, BlockPos p_60545_, BlockPos p_60546_) {
	      return super.m_7417_(p_60541_, p_60542_, p_60543_, p_60544_, p_60545_, p_60546_);
	}

	public BlockState m_6843_(BlockState p_56285_, Rotation p_56286_) {
	      return p_56285_.m_61124_(FACING, p_56286_.m_55954_(p_56285_.m_61143_(FACING)));
	}

	public BlockState m_6943_(BlockState p_56299_, Mirror p_56300_) {
	      // Mirroring is turned into a rotation of the current FACING and applied to the whole
	      // state. Mirror.NONE returns the state unchanged.
	      return p_56300_ == Mirror.NONE ? p_56299_ : p_56299_.m_60717_(p_56300_.m_54846_(p_56299_.m_61143_(FACING)));
	}

	@Override
	public BlockState m_5707_(Level level, BlockPos blockPos, BlockState state, Player player) {
		return super.m_5707_(level, blockPos, state, player);
	}
	
	@Nullable
	public BlockState m_5573_(BlockPlaceContext p_56261_) {
		// AGE is forced to 0, so a placed chest always qualifies for a block entity.
		return this.m_49966_().m_61124_(FACING, p_56261_.m_8125_().m_122424_()).m_61124_(AGE, 0);
	}
	  
	// Reuse the id stored on the item if present, otherwise assign a fresh one
	@Override
	public void m_6402_(Level level, BlockPos blockPos, BlockState state, LivingEntity placer,
			ItemStack itemStack) {
		
		// Ids are handled only on the server, where getNextChestId and loadSavedData are called.
		if (!level.f_46443_) {
			// Minus one marks "no id", and any value at or below zero counts as absent. For
			// example, a stack with no tag stays at -1 and gets a fresh id, while a stack holding
			// UniqueId 42 keeps 42 and then loads saved data.
			long uniqueIdFromItem = -1;
			if (null != itemStack.m_41783_() && itemStack.m_41783_().m_128441_("UniqueId")) {
				uniqueIdFromItem = itemStack.m_41783_().m_128454_("UniqueId");
			}
			if (uniqueIdFromItem <= 0) {
				LOGGER.debug("Assign new ID");
				// If no chest block entity exists at the position, nothing is assigned.
				if (level.m_7702_(blockPos) instanceof CorruptedChestBlockEntity) {
					CorruptedChestBlockEntity corrupted = ((CorruptedChestBlockEntity)(level.m_7702_(blockPos)));
					long uniqueId = AwakenedEvil.getNextChestId();
					corrupted.uniqueId = uniqueId;
				}
			}
			else {
				LOGGER.debug("Get ID from item: " + uniqueIdFromItem);
				if (level.m_7702_(blockPos) instanceof CorruptedChestBlockEntity) {
					CorruptedChestBlockEntity corrupted = ((CorruptedChestBlockEntity)(level.m_7702_(blockPos)));
					long uniqueId = uniqueIdFromItem;
					corrupted.uniqueId = uniqueId;
					
					// Loading happens only for a reused id and only after uniqueId has been set. A
					// freshly assigned id loads nothing.
					corrupted.loadSavedData();
				}
			}
		}
	}
	
	public PushReaction getPistonPushReaction(BlockState state)
   {
      // PushReaction.BLOCK stops pistons from moving the chest, so its block entity stays in
      // place.
      return PushReaction.BLOCK;
   }

	@OnlyIn(Dist.CLIENT)
	public long m_7799_(BlockState p_52825_, BlockPos p_52826_) {
		// The seed is built from the position's x and z and the y of a position offset by 0 at AGE
		// 0 or by 1 otherwise.
		return Mth.m_14130_(p_52826_.m_123341_(), p_52826_.m_6625_((int)p_52825_.m_61143_(AGE)==0 ? 0 : 1).m_123342_(), p_52826_.m_123343_());
	}
	
	@Override
	protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
		// Both properties must be registered here for the constructor and the placement method to
		// set them.
		builder.m_61104_(AGE, FACING);
	}

}
