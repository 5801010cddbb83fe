// Stand-in for Minecraft's ShieldItem, written from this mod's calls.
package net.minecraft.world.item;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * A shield: using it raises it, and it stays raised for as long as the use is held.
 */
public class ShieldItem extends Item {
	/** A use long enough that only letting go ends it. */
	private static final int HELD_USE_TICKS = 72000;

	public ShieldItem(Item.Properties properties) {
		super(properties);
	}

	@Override
	public UseAnim m_6164_(ItemStack stack) {
		return UseAnim.BLOCK;
	}

	@Override
	public int m_8105_(ItemStack stack) {
		return HELD_USE_TICKS;
	}

	/** Starts holding the shield up with the given hand. */
	@Override
	public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
		ItemStack held = player.m_21120_(hand);
		player.m_6672_(hand);
		return InteractionResultHolder.m_19096_(held);
	}
}
