/*
 * An ore block paired with a base block that it can be purified into. On the server, purify
 * removes the ore, rolls the base block's loot table with a context built from the player and
 * their best pickaxe, and drops the results plus one mote of corruption at the block centre. On
 * the client, the same call only spawns particles and plays a sound. It returns false when there
 * is no base or the position no longer holds this block.
 */
package com.landabex.awakened_evil.block;

import com.landabex.awakened_evil.AERegistry;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.Tiers;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;

public class CorruptedOreBlock extends Block {

	/**
	 * A null base disables purify, which then returns false at once.
	 */
	private Block base = null;
	private int particleCount = 10;
	private RandomSource random = RandomSource.m_216327_();
	
	/**
	 * The method scans every inventory slot. A pickaxe is taken only when its tier is at least the
	 * best seen and its fortune is at least the best fortune, so ties go to the later slot. For
	 * example, with iron Fortune 3 in slot 0 and plain diamond in slot 1, diamond raises
	 * highestTier, but since 0 is less than 3, the iron pickaxe stays chosen.
	 */
	private ItemStack getBestPickaxeForPlayer(Player player) {
		ItemStack toReturn = null;
		Inventory inv = player.m_150109_();
		Tier highestTier = Tiers.WOOD;
		int highestFortune = 0;
		for (int i = 0; i < inv.m_6643_(); i++) {
			ItemStack inventoryItemStack = inv.m_8020_(i);
			if (inventoryItemStack.m_41720_() instanceof PickaxeItem) {
				PickaxeItem pickaxe = (PickaxeItem)inventoryItemStack.m_41720_();
				Tier inventoryItemTier = pickaxe.m_43314_();
				if (inventoryItemTier.m_6604_() >= highestTier.m_6604_()) {
					highestTier = inventoryItemTier;
					int inventoryFortune = inventoryItemStack.getEnchantmentLevel(Enchantments.f_44987_);
					if (inventoryFortune >= highestFortune) {
						highestFortune = inventoryFortune;
						toReturn = inventoryItemStack;
					}
				}
			}
		}
		if (toReturn != null) {
			return toReturn;
		}
		// With no pickaxe found, a new default stack is used as the tool.
		return new ItemStack(Items.f_42395_);
	}
	
	  protected LootParams.Builder createLootContext(BlockState state, Level level, Player player, DamageSource damageSource) {
	      // The builder receives the player and values taken from it, then the chosen pickaxe and
	      // the ore's state.
	      LootParams.Builder lootparams = (new LootParams.Builder((ServerLevel)level)).m_287286_(LootContextParams.f_81455_, player).m_287286_(LootContextParams.f_81460_, player.m_20182_());
	      
	      lootparams = lootparams.m_287239_(player.m_36336_());
	      
		  ItemStack tool = this.getBestPickaxeForPlayer(player);
	      lootparams = lootparams.m_287286_(LootContextParams.f_81463_, tool);
	      lootparams = lootparams.m_287286_(LootContextParams.f_81461_, state);
	      return lootparams;
	  }
	
	public CorruptedOreBlock(Block base, Properties properties) {
		super(properties.m_60955_());
		this.base = base;
	}
	
	public Block getBase() {
		return this.base;
	}
	
	public boolean purify(Level level, Player player, BlockPos pos) {
		if (this.getBase() == null) return false;
		
    	BlockState state = level.m_8055_(pos);
		// This guards against a stale position, where a different block would otherwise be removed
		// and rewarded.
		if (!state.m_60713_(this)) {
			return false;
		}
    	
		if (!level.f_46443_) {
			// The block is removed before the loot is rolled. The state read earlier is still what
			// goes into the loot context.
			level.m_7471_(pos, false);
			Block base = this.getBase();
			
			ResourceLocation resourcelocation = base.m_60589_();
			// The loot table is the base block's, not this block's, so purifying yields what
			// mining the base would.
			LootTable loottable = level.m_7654_().m_278653_().m_278676_(resourcelocation);
			LootParams.Builder lootParamsBuilder = this.createLootContext(state, level, player, level.m_269111_().m_269264_());
			LootParams lootCtx = lootParamsBuilder.m_287235_(LootContextParamSets.f_81421_);
			ObjectArrayList<ItemStack> randItemStacks = loottable.m_287195_(lootCtx);
			
			for (int i = 0; i < randItemStacks.size(); i++) {
				ItemStack stack = randItemStacks.get(i);
				// Each rolled stack and the mote spawn at the block centre, at plus 0.5 on each
				// axis.
				level.m_7967_(new ItemEntity(level, pos.m_123341_()+0.5, pos.m_123342_()+0.5, pos.m_123343_()+0.5, stack));
			}
			
			ItemStack mote = new ItemStack(AERegistry.ITEM_MOTE_OF_CORRUPTION.get());
			level.m_7967_(new ItemEntity(level, pos.m_123341_()+0.5, pos.m_123342_()+0.5, pos.m_123343_()+0.5, mote));
		}
		else {
			for (int i = 0; i < this.particleCount; i++) {
				double magnitude = 0.5;
				// Each offset falls in [-0.5, 0.5). For example, Math.random() returning 0.9 gives
				// (0.9 - 0.5) * 0.5 * 2 = 0.4.
				double randX = (Math.random()-0.5)*magnitude*2;
				double randY = (Math.random()-0.5)*magnitude*2;
				double randZ = (Math.random()-0.5)*magnitude*2;
				level.m_7106_(ParticleTypes.f_123755_,
						pos.m_123341_()+0.5 + randX,
						pos.m_123342_()+0.5 + randY,
						pos.m_123343_()+0.5 + randZ,
						0.1, 0.1, 0.1);
			}
			
			float volume = 1.0f;
			float pitch = 0.5f;
			level.m_245747_(pos, SoundEvents.f_11664_, SoundSource.BLOCKS, volume, pitch, false);
		}
		
		// This returns true on both sides once the checks pass, and each side has done only its
		// own part of the work.
		return true;
	}
	
}
