/*
 * Turns a use of the item into a launched LaunchedGrapplingHook entity. Per-player tether state
 * lives in the static AwakenedEvil.grappleInfoMap, which this item shares with other code. m_7203_
 * creates or resets the player's GrappleInfo. When level.f_46443_ is false it also spawns the hook
 * and writes Launched, LaunchedEntityId and LaunchedTimestamp into the stack's tag.
 * getAnimationStateForItem reads those tag flags back as a number, and predicate maps that number
 * to one of three held GeckoLib animations. Dropping the item only sets a flag on the player's
 * GrappleInfo, so the tether is broken by whatever code reads it on a later tick.
 */
package com.landabex.awakened_evil.item;

import com.landabex.awakened_evil.AwakenedEvil;
import com.landabex.awakened_evil.entity.projectile.LaunchedGrapplingHook;
import com.landabex.awakened_evil.renderer.GrapplingHookRenderer;
import com.mojang.logging.LogUtils;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

import org.slf4j.Logger;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.constant.DataTickets;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class GrapplingHookItem extends Item implements GeoItem {

	/**
	 * One GeckoLib cache per item instance, created at construction and handed out by
	 * getAnimatableInstanceCache.
	 */
	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
	private static final Logger LOGGER = LogUtils.getLogger();

	/**
	 * Keys that m_7373_ turns into translatable components; null adds no extra lines.
	 */
	private List<String> hoverTooltips;

	public GrapplingHookItem(Properties p_41383_, List<String> hoverTooltips) {
		super(p_41383_);
		this.hoverTooltips = hoverTooltips;
	}

	@Override
	public void initializeClient(Consumer<IClientItemExtensions> pConsumer) {
		super.initializeClient(pConsumer);
		// The renderer is built once, when this extension object is created, and the same instance
		// is returned on every getCustomRenderer call.
		pConsumer.accept(new IClientItemExtensions() {
			private final BlockEntityWithoutLevelRenderer renderer = new GrapplingHookRenderer();

			@Override
			public BlockEntityWithoutLevelRenderer getCustomRenderer() {
				return renderer;
			}

		});
	}

	@Override
	public boolean onDroppedByPlayer(ItemStack item, Player player) {
		// The map is keyed by player object; a player with no entry has nothing to flag.
		AwakenedEvil.GrappleInfo grappleInfo = AwakenedEvil.grappleInfoMap.get(player);
		if (grappleInfo != null) {
			grappleInfo.wantToBreakTetherOnNextTick = true;
		}
		return super.onDroppedByPlayer(item, player);
	}
	
	@Override
	public void m_7373_(ItemStack p_41421_, Level p_41422_, List<Component> p_41423_, TooltipFlag p_41424_) {
		if (this.hoverTooltips != null) {
			for (int i = 0; i < this.hoverTooltips.size(); i++) {
				 p_41423_.add(Component.m_237115_(hoverTooltips.get(i)));
			}
		}
		super.m_7373_(p_41421_, p_41422_, p_41423_, p_41424_);
	}

	@Override
	public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
		ItemStack itemStack = player.m_21120_(hand);

		AwakenedEvil.GrappleInfo grappleInfo = AwakenedEvil.grappleInfoMap.get(player);
		// A launch happens only when the player has no GrappleInfo or its hookPos is null. While a
		// hook is attached, the sound and spawn are skipped, but the stat is still recorded and
		// the stack returned.
		if (grappleInfo == null || (grappleInfo != null && grappleInfo.hookPos == null)) {
			// The pitch comes from the m_188501_ value r as 0.4/(r*0.4+0.8); for example, r=0.5
			// gives 0.4/1.0=0.4.
			level.m_6263_((Player) null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_12055_,
					SoundSource.PLAYERS, 0.5F, 0.4F / (level.m_213780_().m_188501_() * 0.4F + 0.8F));
			if (grappleInfo == null) {
				grappleInfo = new AwakenedEvil.GrappleInfo();
				AwakenedEvil.grappleInfoMap.put(player, grappleInfo);
			}
			// The tether distance is reset on both sides, because this runs before the f_46443_
			// check.
			grappleInfo.grappleTetherDistance = 0.f;
			if (!level.f_46443_) {
				// Setting Launched to true makes getAnimationStateForItem return at least 1 until
				// the tag changes.
				itemStack.m_41784_().m_128379_("Launched", true);
				LaunchedGrapplingHook launched = new LaunchedGrapplingHook(level, player);
				launched.m_37446_(itemStack);
				launched.entityOwner = player;
				launched.m_37251_(player, player.m_146909_(), player.m_146908_(), 0.0F, 2.0f, 1.0F);
				// The player's two rotation values go into m_37251_ and are then also set directly
				// on the entity.
				launched.m_146922_(player.m_146908_());
				launched.m_146926_(player.m_146909_());
				launched.m_146867_();
				level.m_7967_(launched);
				// The id is read only after m_7967_ has added the entity, and it is stored
				// alongside a wall-clock millisecond timestamp.
				itemStack.m_41784_().m_128405_("LaunchedEntityId", launched.m_19879_());
				itemStack.m_41784_().m_128356_("LaunchedTimestamp", System.currentTimeMillis());
			}
		}

		player.m_36246_(Stats.f_12982_.m_12902_(this));
		return InteractionResultHolder.m_19096_(itemStack);
	}

	/**
	 * With no Launched key this returns 0. If a HeadOnly key exists, true gives 2. Without
	 * HeadOnly the result is the Launched flag as 1 or 0; for example, Launched=true with no
	 * HeadOnly gives 1.
	 */
	public static int getAnimationStateForItem(ItemStack itemStack) {
		CompoundTag tag = itemStack.m_41784_();
		if (!tag.m_128441_("Launched")) {
			return 0;
		} else {
			int launched = tag.m_128471_("Launched") ? 1 : 0;
			if (tag.m_128441_("HeadOnly")) {
				int headOnly = tag.m_128471_("HeadOnly") ? 2 : 1;
				return headOnly;
			}
			return launched;
		}
	}

	private <E extends GeoItem> PlayState predicate(AnimationState<E> event) {
		// A null stack leaves the current animation untouched, and CONTINUE is returned in every
		// case.
		ItemStack itemStack = event.getData(DataTickets.ITEMSTACK);
		if (itemStack != null) {
			int state = getAnimationStateForItem(itemStack);
			if (state == 0) {
				event.setAnimation(RawAnimation.begin().thenPlayAndHold("animation.grappling_hook.idle"));
			} else if (state == 1) {
				event.setAnimation(RawAnimation.begin().thenPlayAndHold("animation.grappling_hook.launched"));
			} else if (state == 2) {
				event.setAnimation(RawAnimation.begin().thenPlayAndHold("animation.grappling_hook.head_only"));
			}
		}
		return PlayState.CONTINUE;
	}

	@Override
	public void registerControllers(AnimatableManager.ControllerRegistrar paramControllerRegistrar) {
		// A transition length of 0 means a state change switches animation at once.
		paramControllerRegistrar.add(new AnimationController(this, "controller", 0, this::predicate));
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return cache;
	}

}
