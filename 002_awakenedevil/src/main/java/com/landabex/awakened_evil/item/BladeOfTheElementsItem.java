/*
 * Implements a netherite-tier sword with GeckoLib animation whose look depends on how long a given
 * stack has been held in the main hand. Each stack is tied to an AnimationStateInfo in the static
 * animationStateMap through a UUID stored under LookupId in its tag. The server branch of m_6883_
 * assigns that id; the client branch then counts calls while the stack is held, moves state from 0
 * to 1 to 2, and plays ignite and hum sounds. The animation predicate reads state to pick the
 * inert, ignite or idle animation, while onUnequip and onDroppedByPlayer reset it. Hits play a
 * particle and a sound, and swings reflect nearby projectiles.
 */
package com.landabex.awakened_evil.item;

import com.landabex.awakened_evil.AERegistry;
import com.landabex.awakened_evil.renderer.BladeOfTheElementsRenderer;
import com.mojang.logging.LogUtils;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.LargeFireball;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tiers;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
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

public class BladeOfTheElementsItem extends SwordItem implements GeoItem  {

	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
	
	private static final Logger LOGGER = LogUtils.getLogger();
	
	/**
	 * Per-stack animation record: state selects the animation (0 inert, 1 ignite, 2 idle),
	 * inertTicks counts client calls while held, and equipped tells whether counting has started.
	 */
	public static class AnimationStateInfo {
		public int state;
		public boolean equipped;
		public int inertTicks;
	}
	/**
	 * Static, so all stacks share it, each keyed by its own LookupId UUID.
	 */
	public static Map<UUID, AnimationStateInfo> animationStateMap = new ConcurrentHashMap<UUID, AnimationStateInfo>();
	
	public BladeOfTheElementsItem(Properties p_41383_) {
		super(Tiers.NETHERITE, 7, -2.4f, p_41383_);
	}
	
	@Override
	public void initializeClient(Consumer<IClientItemExtensions> consumer) {
		super.initializeClient(consumer);
		consumer.accept(new IClientItemExtensions() {
			private final BlockEntityWithoutLevelRenderer renderer = new BladeOfTheElementsRenderer();
			
			@Override
			public BlockEntityWithoutLevelRenderer getCustomRenderer() {
				return renderer;
			}
		});
	}
	
	@Override
	public AABB getSweepHitBox(ItemStack stack, Player player, Entity target) {
		// The sweep area is the target's box passed through m_82377_ with 3.5 on both horizontal
		// axes and 0.33 vertically.
		return target.m_20191_().m_82377_(3.5D, 0.33D, 3.5D);
	}
	
	@Override
	public boolean onLeftClickEntity(ItemStack stack, Player player, Entity entity) {
		// The particle and sound are made only on the client side; the parent's handling still
		// runs on both sides through the final call.
		if (player.m_9236_().f_46443_) {
			// The particle height is the player's m_20188_() plus the y part of m_20252_(1f), and
			// it is placed at the target's x and z.
			double yTarget = player.m_20188_() + player.m_20252_(1f).m_7098_();
			player.m_9236_().m_7106_(ParticleTypes.f_123815_, entity.m_20185_(), 
					yTarget, 
					entity.m_20189_(), 
					0, 0, 0);
			
			// Random pitch between 0.5 and 1.5; for example, Math.random() returning 0.9 gives 1 +
			// 0.4 = 1.4.
			float pitch = 1f + (float)((Math.random() - 0.5D) * 1.0D);
			entity.m_9236_().m_7785_(entity.m_20185_() + 0.5D, 
					entity.m_20186_() + 1.0D, 
					entity.m_20189_() + 0.5D, 
					AERegistry.SOUND_BLADE_HIT.get(), SoundSource.PLAYERS, 1.5f, pitch, false);
		}
		
		return super.onLeftClickEntity(stack, player, entity);
	}
	
	@Override
	public boolean onEntitySwing(ItemStack stack, LivingEntity entity) {
		// A narrower pitch spread than the hit sound, from 0.85 to 1.15.
		float pitch = 1f + (float)((Math.random() - 0.5D) * 0.3f);
		entity.m_9236_().m_7785_(entity.m_20185_() + 0.5D, 
				entity.m_20186_() + 1.0D, 
				entity.m_20189_() + 0.5D, 
				AERegistry.SOUND_BLADE_SWING.get(), SoundSource.PLAYERS, 1f, pitch, false);
		
		// The box is built with m_165882_ from the swinger's position and 10, 4, 10. Every
		// Projectile inside except a LargeFireball has its m_20184_() vector replaced by
		// m_82548_() of that vector.
		AABB area = AABB.m_165882_(entity.m_20182_(), 10.0D, 4.0D, 10.0D);
		List<Projectile> projectiles = entity.m_9236_().m_45976_(Projectile.class, area);
		for (Projectile projectile : projectiles) {
			if (!(projectile instanceof LargeFireball)) {
				Vec3 delta = projectile.m_20184_();
				projectile.m_20256_(delta.m_82548_());
			}
		}
		
		return super.onEntitySwing(stack, entity);
	}
	
	/**
	 * Always returns an entry. The stack is given a LookupId and a fresh state if either is
	 * missing. The animation predicate calls this only once the stack has a LookupId.
	 */
	public static AnimationStateInfo getAnimationStateForItem(ItemStack itemStack) {
		CompoundTag tag = itemStack.m_41784_();
		UUID lookup = null;
		if (!tag.m_128441_("LookupId")) {
			lookup = UUID.randomUUID();
			tag.m_128362_("LookupId", lookup);
		}
		else {
			lookup = tag.m_128342_("LookupId");
		}
		AnimationStateInfo result = BladeOfTheElementsItem.animationStateMap.get(lookup);
		if (result == null) {
			result = new AnimationStateInfo();
			result.equipped = false;
			result.inertTicks = 0;
			result.state = 0;
			animationStateMap.put(lookup, result);
		}
		return result;
	}
	
	private void onUnequip(LivingEntity living, ItemStack itemStack) {
		AnimationStateInfo stateInfo = getAnimationStateForItem(itemStack);
		// The disarm sound plays only for a blade that was equipped, had reached the ignite tick,
		// and whose holder has m_5833_() false. A null living skips the sound but still resets the
		// state.
		if (living != null && stateInfo.equipped && stateInfo.inertTicks >= BEGIN_IGNITE_TICK && !living.m_5833_()) {
			living.m_9236_().m_7785_(living.m_20185_() + 0.5D, 
					living.m_20186_() + 1.0D, 
					living.m_20189_() + 0.5D, 
					AERegistry.SOUND_BLADE_DISARM.get(), SoundSource.PLAYERS, 1f, 1f, false);
		}
		// inertTicks is left as it is; the next equip in m_6883_ sets it back to zero.
		stateInfo.equipped = false;
		stateInfo.state = 0;
	}
	
	int lastSlot = -1;
	
	/**
	 * With inertTicks counted from 1, state is 0 up to 15, 1 from 16 to 26, and 2 from 27 on.
	 */
	public static final int BEGIN_IGNITE_TICK = 16;
	public static final int BEGIN_IDLE_TICK = 27;
	
	@Override
	public void m_6883_(ItemStack inventoryStack, Level level, Entity entity, int currentSlot,
			boolean isSelected) {
		if (level.f_46443_) {
			if (inventoryStack.m_41720_() == this) {
				CompoundTag tag = inventoryStack.m_41783_();
				// The client never assigns a LookupId; it waits for the server branch below to do
				// so, and leaves stacks without one alone.
				if (tag == null || !tag.m_128441_("LookupId")) {
					return;
				}
				// Non-living holders keep the empty stack, so their blade always counts as not
				// held.
				ItemStack mainHandEquippedStack = ItemStack.f_41583_;
				LivingEntity living = null;
				if (entity instanceof LivingEntity) {
					living = (LivingEntity)entity;
					mainHandEquippedStack = living.m_21205_();
				}
				// This is an identity comparison, so only the exact stack object in the main hand
				// counts as held, and another blade elsewhere in the inventory is unequipped on
				// each call. onUnequip plays its sound only while equipped is still true, so the
				// sound happens once.
				if (!mainHandEquippedStack.m_150930_(AERegistry.ITEM_BLADE_OF_THE_ELEMENTS.get()) || inventoryStack != mainHandEquippedStack) {
					this.onUnequip(living, inventoryStack);
				}
				
				AnimationStateInfo stateInfo = getAnimationStateForItem(inventoryStack);
				
				if (inventoryStack == mainHandEquippedStack && mainHandEquippedStack.m_150930_(AERegistry.ITEM_BLADE_OF_THE_ELEMENTS.get())) {
					// The first call while held zeroes the count, so ignition always starts over.
					if (!stateInfo.equipped) {
						stateInfo.equipped = true;
						stateInfo.state = 0;
						stateInfo.inertTicks = 0;
					}
				}
				// Counting pauses while Minecraft.m_91087_().m_91104_() is true.
				if (inventoryStack == mainHandEquippedStack && stateInfo.equipped && !Minecraft.m_91087_().m_91104_()) {
					stateInfo.inertTicks++;
					if (stateInfo.inertTicks >= BEGIN_IGNITE_TICK) {
						stateInfo.state = 1;
						//printout sound
						if (stateInfo.inertTicks == BEGIN_IGNITE_TICK) {
							if (!entity.m_5833_()) {
								level.m_7785_(entity.m_20185_() + 0.5D, 
										entity.m_20186_() + 1.0D, 
										entity.m_20189_() + 0.5D, 
										AERegistry.SOUND_BLADE_IGNITE.get(), SoundSource.PLAYERS, 1f, 1f, false);
							}
						}
					}
					if (stateInfo.inertTicks >= BEGIN_IDLE_TICK) {
						stateInfo.state = 2;
						//printout hum more regularly
						if (stateInfo.inertTicks % 9 == 0) {
							float pitch = 1f + (float)((Math.random() - 0.5D) * 0.05f);
							if (!entity.m_5833_()) {
								float volumeMod = 1.25f;
								level.m_7785_(entity.m_20185_() + 0.5D, 
										entity.m_20186_() + 1.0D, 
										entity.m_20189_() + 0.5D, 
										AERegistry.SOUND_BLADE_HUM.get(), SoundSource.PLAYERS, volumeMod, pitch, false);
							}
						}
					}
				}
			}
		}
		else {
			//server
			CompoundTag tag = inventoryStack.m_41784_();
			UUID lookup = null;
			// The server side only assigns a missing LookupId; it creates no state entry.
			if (!tag.m_128441_("LookupId")) {
				lookup = UUID.randomUUID();
				tag.m_128362_("LookupId", lookup);
			}
		}
		super.m_6883_(inventoryStack, level, entity, currentSlot, isSelected);
	}
	
	@Override
	public boolean onDroppedByPlayer(ItemStack item, Player player) {
		// Dropping resets the state and may play the disarm sound before the parent's drop
		// handling runs.
		this.onUnequip(player, item);
		return super.onDroppedByPlayer(item, player);
	}
	
	private <E extends GeoItem> PlayState predicate(AnimationState<E> event) {
		ItemStack itemStack = event.getData(DataTickets.ITEMSTACK);
		// With no LookupId, no animation is set here; a state value other than 0, 1 or 2 also
		// leaves the current animation unchanged.
		if (itemStack != null && itemStack.m_41783_() != null && itemStack.m_41783_().m_128441_("LookupId")) {
			AnimationStateInfo stateInfo = getAnimationStateForItem(itemStack);
			if (stateInfo.state == 0) {
				 event.setAnimation(RawAnimation.begin().thenPlay("animation.blade_of_the_elements.inert"));
			}
			else if (stateInfo.state == 1) {
				event.setAnimation(RawAnimation.begin().thenPlay("animation.blade_of_the_elements.ignite"));
			}
			else if (stateInfo.state == 2) {
				event.setAnimation(RawAnimation.begin().thenPlay("animation.blade_of_the_elements.idle"));
			}
		}
        return PlayState.CONTINUE;
    }

	@Override
	public void registerControllers(AnimatableManager.ControllerRegistrar controllerRegistrar) {
		controllerRegistrar.add(new AnimationController<>(this, "controller", 0, this::predicate));
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return this.cache;
	}

}
