/*
 * Runs a multiblock altar that holds items on five platforms and turns matching sets into a result
 * item. When the altar block is placed, the neighbouring cells are claimed as multiblock parts.
 * Clicks on those parts are routed back to the parent altar's block entity, where an empty hand
 * takes one item from a platform and a held item is placed on one. Each placement checks the
 * shared static recipe list, which is filled the first time it is needed. A match records which
 * corner items to remove and the pending result on the block entity, and the entity's tick handles
 * the rest.
 */
package com.landabex.awakened_evil.block;

import com.landabex.awakened_evil.AERegistry;
import com.landabex.awakened_evil.AwakenedEvil;
import com.landabex.awakened_evil.block_entity.CorruptedPistonBlockEntity;
import com.landabex.awakened_evil.block_entity.MultiblockBlockEntity;
import com.landabex.awakened_evil.block_entity.UnholyAltarBlockEntity;
import com.landabex.awakened_evil.block_entity.UnholyAltarBlockEntity.PlatformLocation;
import com.mojang.logging.LogUtils;
import com.mojang.serialization.MapCodec;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.BooleanOp;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.slf4j.Logger;

public class UnholyAltarBlock extends HorizontalDirectionalBlock implements EntityBlock
{
	private static final Logger LOGGER = LogUtils.getLogger();
	
	//@formatter:off
	VoxelShape baseAabb = makeShape();
	/**
	 * Joins a 0–16 box on every axis into the starting shape with BooleanOp.f_82695_, and uses the
	 * joined result as the base shape for every orientation.
	 */
	public static VoxelShape makeShape() {
		VoxelShape shape = Shapes.m_83040_();
		shape = Shapes.m_83113_(shape, Block.m_49796_(0, 0, 0, 16, 16, 16), BooleanOp.f_82695_);
		return shape; 
	}

	/**
	 * Built by m_306223_ from the properties constructor and handed out through m_304657_.
	 */
	public static final MapCodec<UnholyAltarBlock> CODEC = m_306223_(UnholyAltarBlock::new);
	protected static final VoxelShape NORTH_AABB = makeShape();
	/**
	 * Each horizontal shape is the previous one turned clockwise, so EAST, SOUTH and WEST must be
	 * declared in this order after NORTH.
	 */
	protected static final VoxelShape EAST_AABB = AwakenedEvil.RotateVoxelShapeClockwise(NORTH_AABB);
	protected static final VoxelShape SOUTH_AABB = AwakenedEvil.RotateVoxelShapeClockwise(EAST_AABB);
	protected static final VoxelShape WEST_AABB = AwakenedEvil.RotateVoxelShapeClockwise(SOUTH_AABB);
	protected static final VoxelShape UP_AABB = AwakenedEvil.RotateVoxelShapeXAxis(NORTH_AABB);
	/**
	 * Three turns about the X axis, where UP_AABB uses one.
	 */
	protected static final VoxelShape DOWN_AABB = AwakenedEvil.RotateVoxelShapeXAxis(AwakenedEvil.RotateVoxelShapeXAxis(AwakenedEvil.RotateVoxelShapeXAxis(NORTH_AABB)));
	protected static final VoxelShape AABB_FULL = Shapes.m_83144_();
	//@formatter:on

	public UnholyAltarBlock(BlockBehaviour.Properties properties) 
	{
		// The properties are passed through m_60955_ before reaching the superclass. The default
		// state is then given NORTH for f_54117_, the facing property that the shape, rotation and
		// mirror methods read.
		super(properties.m_60955_());
		this.m_49959_(this.f_49792_.m_61090_().m_61124_(f_54117_, Direction.NORTH));
		
	}
	@Override
	protected MapCodec<? extends HorizontalDirectionalBlock> m_304657_()
	{
		return CODEC;
	}
	
	
	public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level pLevel,
			BlockState pState, BlockEntityType<T> pBlockEntityType) 
	{
		// Ticks only for the UNHOLY_ALTAR_BLOCK_ENTITY type, casting the entity and delegating
		// each tick to UnholyAltarBlockEntity.tick.
		return AwakenedEvil.createTickerHelper(pBlockEntityType, UnholyAltarBlockEntity.UNHOLY_ALTAR_BLOCK_ENTITY, (level2, pos, state2, blockEntity) -> UnholyAltarBlockEntity.tick(level2, pos, state2, (UnholyAltarBlockEntity) blockEntity));
	}
	
	@Override
	public VoxelShape m_5940_(BlockState pState, BlockGetter pLevel, BlockPos pPos, CollisionContext pContext) 
	{
		// Picks the precomputed shape for the state's facing. Any value without its own case falls
		// back to the NORTH shape.
		switch (pState.m_61143_(f_54117_)) 
		{
		case NORTH:
			return NORTH_AABB;
		case EAST:
			return EAST_AABB;
		case WEST:
			return WEST_AABB;
		case SOUTH:
			return SOUTH_AABB;
		case UP:
			return UP_AABB;
		case DOWN:
			return DOWN_AABB;
		default:
			return NORTH_AABB;
		}
	}

	@Override
	public void m_6861_(BlockState state, Level world, BlockPos pos, Block neighborBlock,
			BlockPos fromPos, boolean isMoving) 
	{
		// Calls m_276867_ on the altar's own position whenever a neighbouring block changes.
		world.m_276867_(pos);
		BlockEntity entity = world.m_7702_(pos);
		if (entity instanceof CorruptedPistonBlockEntity piston) {
			
		}
	}

	@Override
	public BlockState m_6843_(BlockState pState, Rotation pRotation) {
		// Rotation only remaps the facing property, with the new value computed by the Rotation
		// from the current facing.
		return pState.m_61124_(f_54117_, pRotation.m_55954_(pState.m_61143_(f_54117_)));
	}

	@Override
	public BlockState m_6943_(BlockState pState, Mirror pMirror) {
		// With Mirror.NONE the state is returned as is. Otherwise the facing is mirrored by
		// applying the rotation that m_54846_ derives from it.
		return pMirror == Mirror.NONE ? pState : pState.m_60717_(pMirror.m_54846_(pState.m_61143_(f_54117_)));
	}
	
	@Override
	public RenderShape m_7514_(BlockState pState) {
		// ENTITYBLOCK_ANIMATED means the block's look comes from its block entity rather than a
		// static model.
		return RenderShape.ENTITYBLOCK_ANIMATED;
	}
	
	
	
	/**
	 * Lists the cells the altar claims around its own position: the cell above, the two cells on
	 * either side of the facing (m_122427_ and m_122428_), and the cells above each side. The cell
	 * above is added twice, so callers that loop over the list visit it twice. Placement checks
	 * these cells before the altar is allowed, and they are marked as multiblock parts after it is
	 * placed.
	 */
	private List<BlockPos> getOccupiedPositions(BlockState blockState, BlockPos blockPos) {
		List<BlockPos> occupied = new ArrayList<>();
		BlockPos abovePos = blockPos.m_7494_();
		BlockPos rightPos = blockPos.m_121945_(blockState.m_61143_(f_54117_).m_122427_());
		BlockPos leftPos = blockPos.m_121945_(blockState.m_61143_(f_54117_).m_122428_());
		BlockPos aboveRightPos = rightPos.m_7494_();
		BlockPos aboveLeftPos = leftPos.m_7494_();
		occupied.add(abovePos);
		occupied.add(rightPos);
		occupied.add(leftPos);
		occupied.add(abovePos);
		occupied.add(aboveRightPos);
		occupied.add(aboveLeftPos);
		return occupied;
	}
	
	/**
	 * One altar recipe. The center item must sit on the Center platform, and reagents are matched
	 * as a multiset against the four corner platforms.
	 */
	static public class AltarRecipe {
		public Item centerItem;
		public List<Item> reagents;
		public ItemStack result;
		
		/**
		 * The varargs reagents are copied into a new ArrayList, so a recipe may have fewer than
		 * four reagents and may repeat an item to require it more than once.
		 */
		public AltarRecipe(ItemStack result, Item center, Item ...reagents) {
			this.result = result;
			this.centerItem = center;
			this.reagents = new ArrayList<>();
			this.reagents.addAll(List.of(reagents));
		}
	}
	
	/**
	 * Shared by all altar blocks. It stays empty until the first interaction fills it, and entries
	 * earlier in the list win when two recipes share a center item.
	 */
	static public List<AltarRecipe> recipes = new ArrayList<>();
	/**
	 * Fills the shared list, so it is called only while the list is empty. Calling it again would
	 * append a second copy of every recipe.
	 */
	private void registerRecipes() {
		ItemStack mendingItem = new ItemStack(Items.f_42690_);
		//@formatter:off
		{
			// Each of these stacks gets one StoredEnchantments list with a single id and lvl
			// entry, written into the stack's tag from m_41784_.
			CompoundTag tag = mendingItem.m_41784_();
			CompoundTag ench = new CompoundTag();
			ench.m_128359_("id", "mending");
			ench.m_128405_("lvl", 1);
			ListTag list = new ListTag();
			list.add(ench);
			tag.m_128365_("StoredEnchantments", list);
		}
		ItemStack fortune3Item = new ItemStack(Items.f_42690_);
		{
			CompoundTag tag = fortune3Item.m_41784_();
			CompoundTag ench = new CompoundTag();
			ench.m_128359_("id", "fortune");
			ench.m_128405_("lvl", 3);
			ListTag list = new ListTag();
			list.add(ench);
			tag.m_128365_("StoredEnchantments", list);
		}
		ItemStack power5Item = new ItemStack(Items.f_42690_);
		{
			CompoundTag tag = power5Item.m_41784_();
			CompoundTag ench = new CompoundTag();
			ench.m_128359_("id", "power");
			ench.m_128405_("lvl", 5);
			ListTag list = new ListTag();
			list.add(ench);
			tag.m_128365_("StoredEnchantments", list);
		}
		ItemStack sharpness5Item = new ItemStack(Items.f_42690_);
		{
			CompoundTag tag = sharpness5Item.m_41784_();
			CompoundTag ench = new CompoundTag();
			ench.m_128359_("id", "sharpness");
			ench.m_128405_("lvl", 5);
			ListTag list = new ListTag();
			list.add(ench);
			tag.m_128365_("StoredEnchantments", list);
		}
				
		ItemStack infinityItem = new ItemStack(Items.f_42690_);
		{
			CompoundTag tag = infinityItem.m_41784_();
			CompoundTag ench = new CompoundTag();
			ench.m_128359_("id", "infinity");
			ench.m_128405_("lvl", 1);
			ListTag list = new ListTag();
			list.add(ench);
			tag.m_128365_("StoredEnchantments", list);
		}
		
		ItemStack unbreakingItem = new ItemStack(Items.f_42690_);
		{
			CompoundTag tag = unbreakingItem.m_41784_();
			CompoundTag ench = new CompoundTag();
			ench.m_128359_("id", "unbreaking");
			ench.m_128405_("lvl", 5);
			ListTag list = new ListTag();
			list.add(ench);
			tag.m_128365_("StoredEnchantments", list);
		}
		ItemStack protectionItem = new ItemStack(Items.f_42690_);
		{
			CompoundTag tag = protectionItem.m_41784_();
			CompoundTag ench = new CompoundTag();
			ench.m_128359_("id", "protection");
			ench.m_128405_("lvl", 4);
			ListTag list = new ListTag();
			list.add(ench);
			tag.m_128365_("StoredEnchantments", list);
		}
		ItemStack efficiencyItem = new ItemStack(Items.f_42690_);
		{
			CompoundTag tag = efficiencyItem.m_41784_();
			CompoundTag ench = new CompoundTag();
			ench.m_128359_("id", "efficiency");
			ench.m_128405_("lvl", 5);
			ListTag list = new ListTag();
			list.add(ench);
			tag.m_128365_("StoredEnchantments", list);
		}
		ItemStack fireAspectItem = new ItemStack(Items.f_42690_);
		{
			CompoundTag tag = fireAspectItem.m_41784_();
			CompoundTag ench = new CompoundTag();
			ench.m_128359_("id", "fire_aspect");
			ench.m_128405_("lvl", 2);
			ListTag list = new ListTag();
			list.add(ench);
			tag.m_128365_("StoredEnchantments", list);
		}
		ItemStack flameItem = new ItemStack(Items.f_42690_);
		{
			CompoundTag tag = flameItem.m_41784_();
			CompoundTag ench = new CompoundTag();
			ench.m_128359_("id", "flame");
			ench.m_128405_("lvl", 1);
			ListTag list = new ListTag();
			list.add(ench);
			tag.m_128365_("StoredEnchantments", list);
		}
		ItemStack featherFallingItem = new ItemStack(Items.f_42690_);
		{
			CompoundTag tag = featherFallingItem.m_41784_();
			CompoundTag ench = new CompoundTag();
			ench.m_128359_("id", "feather_falling");
			ench.m_128405_("lvl", 4);
			ListTag list = new ListTag();
			list.add(ench);
			tag.m_128365_("StoredEnchantments", list);
		}
		ItemStack slimeBlockItem = new ItemStack(Items.f_42204_);
		ItemStack ascendGlyphItem = new ItemStack(AERegistry.ITEM_GLYPH_ASCEND.get());
		ItemStack coalBlockItem = new ItemStack(Items.f_42200_);
		ItemStack illuminateGlyphItem = new ItemStack(AERegistry.ITEM_GLYPH_ILLUMINATE.get());
		ItemStack blinkGlyphItem = new ItemStack(AERegistry.ITEM_GLYPH_BLINK.get());
		ItemStack blocksenseGlyphItem = new ItemStack(AERegistry.ITEM_GLYPH_BLOCKSENSE.get());
		ItemStack cobwebItem = new ItemStack(Items.f_41863_);
		//@formatter:on

		//@formatter:off
		//*** COMBINING ENCHANTMENTS, REQUIRE BOOK IN CENTER
		recipes.add(new AltarRecipe(mendingItem,
				Items.f_42517_,
				Items.f_41912_, Items.f_41912_, Items.f_42157_, Items.f_41913_));
		// Recipes are checked in insertion order, so among recipes with the same center item, the
		// first one whose reagents are all present is used.
		recipes.add(new AltarRecipe(fortune3Item,
				Items.f_42517_,
				Items.f_41913_, Items.f_41912_, Items.f_41959_, Items.f_42200_));
		recipes.add(new AltarRecipe(power5Item,
				Items.f_42517_,
				Items.f_42262_, Items.f_41996_, Items.f_41996_, Items.f_41913_));
		recipes.add(new AltarRecipe(infinityItem,
				Items.f_42517_,
				Items.f_42412_, Items.f_42737_, Items.f_42738_, Items.f_42534_));
		
		//makes slime block
		recipes.add(new AltarRecipe(slimeBlockItem,
				Items.f_42447_,
				Items.f_42496_, Items.f_42401_, Items.f_42401_, Items.f_42401_));
		//ascend glyph
		recipes.add(new AltarRecipe(ascendGlyphItem,
				Items.f_41905_,
				Items.f_42498_, Items.f_42754_, Items.f_42054_, Items.f_42498_));
		//makes coal blocks
		{
			recipes.add(new AltarRecipe(coalBlockItem,
					Items.f_42329_,
					Items.f_42515_, Items.f_42515_, Items.f_42515_, Items.f_42515_));
		}
		recipes.add(new AltarRecipe(sharpness5Item,
				Items.f_42517_,
				Items.f_41913_, Items.f_41913_, AERegistry.ITEM_ULTRASHARP_CLAW.get(), Items.f_42649_));
		//illuminate glyph
		recipes.add(new AltarRecipe(illuminateGlyphItem,
				Items.f_41905_,
				Items.f_42000_, Items.f_42000_, Items.f_42000_, Items.f_42054_));
		//blink glyph
		recipes.add(new AltarRecipe(blinkGlyphItem,
				Items.f_41905_,
				Items.f_42584_, Items.f_42584_, Items.f_42584_, Items.f_42584_));
		//blocksense glyph
		recipes.add(new AltarRecipe(blocksenseGlyphItem,
				Items.f_41905_,
				Items.f_42417_, Items.f_42417_, Items.f_42416_, Items.f_42416_));
				
		//unbreaking book, uses heart of earth
		recipes.add(new AltarRecipe(unbreakingItem,
				Items.f_42517_,
				AERegistry.ITEM_HEART_OF_EARTH.get(), Items.f_41913_, Items.f_41913_, Items.f_41913_));
		//protection book
		recipes.add(new AltarRecipe(protectionItem,
				Items.f_42517_,
				Items.f_42468_, Items.f_42471_, Items.f_42470_, Items.f_42469_));
		//efficiency book
		recipes.add(new AltarRecipe(efficiencyItem,
				Items.f_42517_,
				Items.f_42153_, Items.f_42390_, Items.f_42389_, Items.f_42392_));
		//fire aspect book, uses heart of fire
		recipes.add(new AltarRecipe(fireAspectItem,
				Items.f_42517_,
				Items.f_42613_, Items.f_42409_, AERegistry.ITEM_HEART_OF_FIRE.get()));
		
		//flame book, uses essence of fire
		recipes.add(new AltarRecipe(flameItem,
				Items.f_42517_,
				Items.f_42613_, AERegistry.ITEM_ESSENCE_OF_FIRE.get(), AERegistry.ITEM_ESSENCE_OF_FIRE.get(), AERegistry.ITEM_ESSENCE_OF_FIRE.get()));
		
		//feather falling recipe
		recipes.add(new AltarRecipe(featherFallingItem,
				Items.f_42517_,
				Items.f_42402_, AERegistry.ITEM_HEART_OF_AIR.get(), Items.f_42584_, Items.f_41999_));
		// Has only two reagents, so the other two corners can hold anything, and whatever they
		// hold is left in place.
		recipes.add(new AltarRecipe(cobwebItem,
				Items.f_42401_,
				Items.f_41870_, Items.f_41870_));
		//@formatter:on
	}
	
	/**
	 * Scans the recipes in order for the first one whose center item matches the Center platform
	 * and whose reagents can all be paired off against the four corner items. It returns false if
	 * no altar entity is found, the center is null, or nothing matches.
	 */
	public boolean tryToFinishRecipe(Level level, BlockPos blockPos) {
		BlockEntity entity = level.m_7702_(blockPos);
		if (entity instanceof UnholyAltarBlockEntity altar) {
			ItemStack bottomLeft = altar.getItemOnPlatform(PlatformLocation.BottomLeft);
			ItemStack bottomRight = altar.getItemOnPlatform(PlatformLocation.BottomRight);
			ItemStack topLeft = altar.getItemOnPlatform(PlatformLocation.TopLeft);
			ItemStack topRight = altar.getItemOnPlatform(PlatformLocation.TopRight);
			ItemStack center = altar.getItemOnPlatform(PlatformLocation.Center);
			if (center != null) {
				for (int i = 0; i < recipes.size(); i++) {
					final AltarRecipe recipe = recipes.get(i);
					// Only the item type is compared. The count of the center stack is not checked
					// here.
					if (recipe.centerItem.equals(center.m_41720_())) {
						
						// A working copy of the reagents, so each corner consumes at most one
						// occurrence and the recipe's own list is never changed.
						List<Item> remainingItems = new ArrayList<>();
						remainingItems.addAll(recipe.reagents);
						
						boolean removeBL = false;
						boolean removeBR = false;
						boolean removeTL = false;
						boolean removeTR = false;
						// Corners are tried in the order BL, BR, TL, TR. Example: for reagents [A,
						// A, B] and corners A, A, A, B, BL and BR use both A's. TL finds A still
						// in reagents, but remove returns false, so its flag stays false. TR uses
						// B, the list is empty, and TL's item is kept.
						if (bottomLeft != null && recipe.reagents.contains(bottomLeft.m_41720_())) {
							if (remainingItems.remove(bottomLeft.m_41720_())) {
								removeBL = true;
							}
						}
						if (bottomRight != null && recipe.reagents.contains(bottomRight.m_41720_())) {
							if (remainingItems.remove(bottomRight.m_41720_())) {
								removeBR = true;
							}
						}
						if (topLeft != null && recipe.reagents.contains(topLeft.m_41720_())) {
							if (remainingItems.remove(topLeft.m_41720_())) {
								removeTL = true;
							}
						}
						if (topRight != null && recipe.reagents.contains(topRight.m_41720_())) {
							if (remainingItems.remove(topRight.m_41720_())) {
								removeTR = true;
							}
						}
						
						
						// Succeeds only when every reagent was matched. Corners holding unrelated
						// or surplus items do not block a match.
						if (remainingItems.isEmpty()) {
							// All four flags are reset before the new ones are set, so flags left
							// over from an earlier recipe cannot cause the wrong corners to be
							// cleared.
							altar.removeBL = false;
							altar.removeBR = false;
							altar.removeTL = false;
							altar.removeTR = false;
							if (removeBL) {
								altar.removeBL = true;
							}
							if (removeBR) {
								altar.removeBR = true;
							}
							if (removeTL) {
								altar.removeTL = true;
							}
							if (removeTR) {
								altar.removeTR = true;
							}
							// The tick counter restarts at 0, and upcomingItemStack is set to the
							// result through m_41777_. While upcomingItemStack is non-null, the
							// interaction handler ignores further clicks.
							altar.upcomingItemTicks = 0;
							altar.upcomingItemStack = recipe.result.m_41777_();
							return true;
						}
					}
				}
			}
		}
		return false;
	}
	
	
	@Override
	public InteractionResult m_6227_(BlockState blockState, Level level, BlockPos blockPos, Player player,
			InteractionHand hand, BlockHitResult hitResult)
	{
		LOGGER.debug("use altar");
		// Acts only when the clicked state belongs to BLOCK_MULTIBLOCK and that part's parent is
		// an altar. For any other state the call falls through to the superclass.
		if (blockState.m_60713_(AERegistry.BLOCK_MULTIBLOCK.get())) {
			BlockEntity entity = level.m_7702_(blockPos);
			if (entity instanceof MultiblockBlockEntity multi) {
				BlockPos parentPos = multi.parentPos;
				if (multi.parentState.m_60713_(AERegistry.BLOCK_UNHOLY_ALTAR.get())) {
					BlockEntity parentEntity = level.m_7702_(parentPos);
					if (parentEntity instanceof UnholyAltarBlockEntity altar)
					{
						// While a result is pending, the click changes nothing but is still
						// consumed and the entity still marked changed.
						if (altar.upcomingItemStack == null) {
							// Locks the class so that two callers cannot both see an empty list
							// and register the recipes twice.
							synchronized (UnholyAltarBlock.class) {
								if (UnholyAltarBlock.recipes.isEmpty()) {
									this.registerRecipes();
								}
							}
							
							// The platform cells are recomputed from the parent's facing, so each
							// clicked part position maps to exactly one platform. Clicking a part
							// outside these five cells matches no platform.
							Direction facing = multi.parentState.m_61143_(f_54117_);
							LOGGER.debug("altar is facing " + facing);
							BlockPos abovePos = parentPos.m_7494_();
							BlockPos leftPos = parentPos.m_121945_(facing.m_122427_());
							BlockPos rightPos = parentPos.m_121945_(facing.m_122428_());
							BlockPos aboveRightPos = rightPos.m_7494_();
							BlockPos aboveLeftPos = leftPos.m_7494_();
							// Always reads the main hand, whatever hand the interaction came from.
							ItemStack heldItem = player.m_21120_(InteractionHand.MAIN_HAND);
							if (heldItem.m_41619_()) {
								// Starts from ItemStack.f_41583_, so a click that matches no
								// platform, or an empty platform, gives the player nothing.
								ItemStack platformItem = ItemStack.f_41583_;
								if (blockPos.equals(rightPos)) {
									platformItem = altar.getItemOnPlatform(PlatformLocation.BottomRight);
								}
								else if (blockPos.equals(leftPos)) {
									platformItem = altar.getItemOnPlatform(PlatformLocation.BottomLeft);
								}
								else if (blockPos.equals(aboveRightPos)) {
									platformItem = altar.getItemOnPlatform(PlatformLocation.TopRight);
								}
								else if (blockPos.equals(aboveLeftPos)) {
									platformItem = altar.getItemOnPlatform(PlatformLocation.TopLeft);
								}
								else if (blockPos.equals(abovePos)) {
									platformItem = altar.getItemOnPlatform(PlatformLocation.Center);
								}
								if (platformItem != null && ! platformItem.m_41619_()) {
									// Only one item is split off the platform stack with
									// m_41620_(1) and put into the player's main hand.
									ItemStack toAdd = platformItem.m_41620_(1);
									player.m_21008_(InteractionHand.MAIN_HAND, toAdd);
								}
							}
							else {
								if (blockPos.equals(rightPos)) {
									// Recipes are checked only after an item is added, never after
									// one is taken, so removing items cannot trigger a craft.
									altar.addItemToPlatform(PlatformLocation.BottomRight, heldItem);
								}
								else if (blockPos.equals(leftPos)) {
									altar.addItemToPlatform(PlatformLocation.BottomLeft, heldItem);
								}
								else if (blockPos.equals(aboveRightPos)) {
									altar.addItemToPlatform(PlatformLocation.TopRight, heldItem);
								}
								else if (blockPos.equals(aboveLeftPos)) {
									altar.addItemToPlatform(PlatformLocation.TopLeft, heldItem);
								}
								else if (blockPos.equals(abovePos)) {
									altar.addItemToPlatform(PlatformLocation.Center, heldItem);
								}
								// justFinishedRecipe is set only on success and is never cleared
								// here.
								if (this.tryToFinishRecipe(level, parentPos)) {
									altar.justFinishedRecipe = true;
								}
							}
						}
						// Reached for every click routed to a valid altar, including those that
						// did nothing, so the entity is always marked changed and the click is
						// consumed.
						altar.m_6596_();
						return InteractionResult.CONSUME;
					}
				}
			}
		}
		return super.m_6227_(blockState, level, blockPos, player, hand, hitResult);
	}
	
	@Override
	public void m_6402_(Level level, BlockPos blockPos,
			BlockState blockState, LivingEntity placer, ItemStack stack)
	{
		// After normal placement, each claimed cell is turned into a multiblock part that points
		// back to this altar's position. Nothing is claimed if the block entity here is not an
		// altar.
		super.m_6402_(level, blockPos, blockState, placer, stack);
		LOGGER.debug("set placed by");
		BlockEntity entity = level.m_7702_(blockPos);
		if (entity instanceof UnholyAltarBlockEntity altar) {
			List<BlockPos> occupied = getOccupiedPositions(blockState, blockPos);
			for (int i = 0; i < occupied.size(); i++) {
				MultiblockBlock.setMultiblock(blockPos, level, occupied.get(i));
			}
		}
		else {
			LOGGER.debug("failed to get piston");
		}
	}
	
	
	
	
	/**
	 * Reads the altar entity before calling super so that its platform contents are still
	 * available.
	 */
	@Override
	public void m_6810_(BlockState state, Level level, BlockPos blockPos, BlockState newState,
			boolean isMoving)
	{
		BlockEntity entity = level.m_7702_(blockPos);
		if (entity instanceof UnholyAltarBlockEntity altar) {
			// The part blocks are removed first, and then every non-empty platform stack is
			// dropped as an item entity. The drop point is the altar's integer block coordinates,
			// not the block's center.
			MultiblockBlock.removeMultiblocks(level, blockPos);
			for (PlatformLocation loc : PlatformLocation.values()) {
				ItemStack itemStack = altar.getItemOnPlatform(loc);
				if (itemStack != null && !itemStack.m_41619_()) {
					ItemEntity itemEntity = new ItemEntity(level, blockPos.m_123341_(), blockPos.m_123342_(), blockPos.m_123343_(), itemStack);
					level.m_7967_(itemEntity);
				}
			}
		}
		
		super.m_6810_(state, level, blockPos, newState, isMoving);
	}
	
	
	
	/**
	 * Adds nothing; it only calls the superclass method.
	 */
	@Override
	public void m_6807_(BlockState state, Level level, BlockPos blockPos, BlockState blockState, boolean isMoving) {
		super.m_6807_(state, level, blockPos, blockState, isMoving);
	}
	
	@Override
	@Nullable
	public BlockState m_5573_(BlockPlaceContext ctx) 
	{
		BlockPos blockPos = ctx.m_8083_();
		
		// The facing comes from m_122424_ applied to the context's direction, and the occupied
		// cells are computed for that facing. Example: a context direction of NORTH yields
		// whatever m_122424_ returns for NORTH, and the side cells follow from that facing.
		BlockState requestedState = this.m_49966_().m_61124_(f_54117_, ctx.m_8125_().m_122424_());
        List<BlockPos> occupied = getOccupiedPositions(requestedState, blockPos);
		for (int i = 0; i < occupied.size(); i++) {
			BlockState occupiedState = ctx.m_43725_().m_8055_(occupied.get(i));
			// A single claimed cell failing the m_247087_ test makes the method return null
			// instead of a state, so the altar is never given a state when its multiblock cells
			// are blocked.
			if (! occupiedState.m_247087_()) {
				return null;
			}
		}
		return requestedState;
	}
	
	@Override
	protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
		// Registers f_54117_, the only property the methods above read or write.
		builder.m_61104_(f_54117_);
	}
	
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        // Creates the entity from the registry's BLOCK_ENTITY_UNHOLY_ALTAR type. The recipe,
        // interaction, placement and removal methods all expect an UnholyAltarBlockEntity at the
        // altar's position.
        return AERegistry.BLOCK_ENTITY_UNHOLY_ALTAR.get().m_155264_(pos, state);
    }
	
    
    
}
