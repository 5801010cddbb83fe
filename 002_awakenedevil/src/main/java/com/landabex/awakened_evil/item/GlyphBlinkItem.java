/*
 * Teleports the player onto the block they look at, within BLINK_RANGE blocks, when level.f_46443_
 * is false. Each use first checks a per-player wall-clock cooldown in lastBlinkTimestamp, then
 * ray-casts along the view. The player moves only if m_60795_ is false for the hit block and
 * m_247087_ holds for the two blocks above it. A successful blink records the time, calls m_41622_
 * on the held stack, and marks departure and arrival with particles and a sound.
 */
package com.landabex.awakened_evil.item;

import com.mojang.logging.LogUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

import org.slf4j.Logger;

public class GlyphBlinkItem extends Item {
	
	private static final Logger LOGGER = LogUtils.getLogger();

	public GlyphBlinkItem(Properties props) {
		super(props);
	}
	
	public static int BLINK_RANGE = 30;
	/**
	 * Computed once when the class loads; assigning BLINK_RANGE later leaves this at 60.
	 */
	public static int BLINK_DIAMETER = BLINK_RANGE * 2;
	
	@Override
	public int getMaxStackSize(ItemStack stack) {
		return 1;
	}
	
	@Override
	public void m_7373_(ItemStack p_41421_, Level p_41422_, List<Component> p_41423_, TooltipFlag p_41424_) {
		p_41423_.add(Component.m_237113_(" * Teleport to the location you are currently looking at"));
		p_41423_.add(Component.m_237113_(" * 1 second cooldown"));
		p_41423_.add(Component.m_237113_(" * " + BLINK_RANGE + " block range maximum"));
		super.m_7373_(p_41421_, p_41422_, p_41423_, p_41424_);
	}
	
	/**
	 * Keyed by Player and shared by all instances. An entry is written only after a successful
	 * blink, so failed attempts never start the cooldown.
	 */
	public static Map<Player, Long> lastBlinkTimestamp = new HashMap<>();
	
	public static long BLINK_COOLDOWN_MS = 500;
	
	@Override
	public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
		if (!level.f_46443_) {
			long currentTimestamp = System.currentTimeMillis();
			Long savedTimestamp = lastBlinkTimestamp.get(player);
			// A player with no entry counts as having last blinked at time 0, so the first use
			// passes the cooldown check.
			if (savedTimestamp == null) {
				savedTimestamp = 0l;
			}
			long timestampDiff = currentTimestamp - savedTimestamp;
			// Example: a last blink at 1000 ms and a current time of 1400 give 400, under 500, so
			// the else branch only logs.
			if (timestampDiff >= BLINK_COOLDOWN_MS) {
				// Casts a ray from m_146892_ to a point BLINK_RANGE along the m_20252_ vector,
				// hitting block outlines. Fluids are ignored when m_5842_ is true; otherwise any
				// fluid stops the ray.
				BlockHitResult hitResult = level.m_45547_(
						new ClipContext(player.m_146892_(), 
								player.m_146892_().m_82549_(player.m_20252_(1.0F).m_82490_((float)BLINK_RANGE)), 
								ClipContext.Block.OUTLINE,
								player.m_5842_() ? ClipContext.Fluid.NONE : ClipContext.Fluid.ANY, 
								player));
				BlockPos playerPos = player.m_20183_();
				BlockPos targetPos = hitResult.m_82425_();
				
				BlockState targetState = level.m_8055_(targetPos);
				if (!targetState.m_60795_()) {
					//check the two blocks above the target for room to stand
					BlockPos abovePos = targetPos.m_7494_();
					BlockPos above2Pos = abovePos.m_7494_();
					BlockState  aboveState = level.m_8055_(abovePos);
					BlockState above2State = level.m_8055_(above2Pos);
					ItemStack itemStack = player.m_21120_(hand);
					if (aboveState.m_247087_() && above2State.m_247087_()) {
						//move the player there
						player.f_19789_ = 0.0f;
						// Centres the player on the block above the hit, at x + 0.5 and z + 0.5,
						// with its integer y.
						player.m_6021_(abovePos.m_123341_() + 0.5d, abovePos.m_123342_(), abovePos.m_123343_() + 0.5);
						
						lastBlinkTimestamp.put(player, currentTimestamp);
						
						itemStack.m_41622_(1, player, x -> {
							//just do nothing
						});
						
						if (level instanceof ServerLevel serverLevel) {
							// playerPos was taken before the move, so this burst marks the
							// starting point and the next one the destination.
							serverLevel.m_8767_(ParticleTypes.f_123755_, playerPos.m_123341_() + 0.5d, playerPos.m_123342_() + 0.2d, playerPos.m_123343_() + 0.5d, 18, 0, 0.8, 0, 0.3);
							serverLevel.m_8767_(ParticleTypes.f_123755_, abovePos.m_123341_() + 0.5d, abovePos.m_123342_() + 0.2d, abovePos.m_123343_() + 0.5d, 18, 0, 0.8, 0, 0.3);
						}
						level.m_247517_(null, abovePos, SoundEvents.f_11852_, SoundSource.BLOCKS);
					}
				}
			} else {
				LOGGER.debug("timestampDiff is " + timestampDiff);
			}
		}
		return InteractionResultHolder.m_19096_(player.m_21120_(hand));
	}

}
