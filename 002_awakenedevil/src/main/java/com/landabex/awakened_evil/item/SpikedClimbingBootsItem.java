/*
 * GeckoLib-animated boots that change the value passed to an entity's m_274367_. While the boots
 * are worn, onArmorTick passes 0.6 when m_20161_ is true and 1.99 otherwise. m_6883_ passes 0.6
 * for any living entity whose feet slot holds no item of this class, which puts back the lower
 * value once the boots are off. The client armor model comes from a SpikedClimbingBootsRenderer
 * that is built lazily and prepared on each request.
 */
package com.landabex.awakened_evil.item;

import com.landabex.awakened_evil.renderer.SpikedClimbingBootsRenderer;

import java.util.function.Consumer;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jetbrains.annotations.NotNull;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.renderer.GeoArmorRenderer;
import software.bernie.geckolib.util.GeckoLibUtil;

public class SpikedClimbingBootsItem extends ArmorItem implements GeoItem {

	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
	private static final Logger LOGGER = LogManager.getLogger();

	public SpikedClimbingBootsItem(ArmorMaterial materialIn, Type slot, Properties builderIn) {
		super(materialIn, slot, builderIn);
	}

	@Override
	public void initializeClient(Consumer<IClientItemExtensions> consumer) {
		consumer.accept(new IClientItemExtensions() {
			// Cached renderer instance, created once on first use
			private GeoArmorRenderer<?> renderer;

			@Override
			public @NotNull HumanoidModel<?> getHumanoidArmorModel(LivingEntity livingEntity, ItemStack itemStack,
					EquipmentSlot equipmentSlot, HumanoidModel<?> original) {
				// Don't instantiate until ready
				if (this.renderer == null) {
					this.renderer = new SpikedClimbingBootsRenderer();
				}

				// Prep the renderer for the current entity, stack and slot
				this.renderer.prepForRender(livingEntity, itemStack, equipmentSlot, original);

				// This sets the model instance to cause this to be returned when called
				// (otherwise, vanilla handles it)
				return this.renderer;
			}
		});
	}
	
	@Override
	public void m_6883_(ItemStack stack, Level level, Entity entity, int slotId, boolean isSelected) {
		if (entity instanceof LivingEntity living) {
			// Any item of this class in the feet slot counts, so wearing another pair leaves the
			// value untouched.
			if (living.m_6844_(EquipmentSlot.FEET).m_41720_() instanceof SpikedClimbingBootsItem) {
				// do nothing
			} else {
				// For example, a player carrying these boots but wearing others gets 0.6 on every
				// call.
				entity.m_274367_(0.6f);
			}
		}
		super.m_6883_(stack, level, entity, slotId, isSelected);
	}

	@Override
	public void onArmorTick(ItemStack stack, Level level, Player player) {
		// onArmorTick runs with the boots worn, so the value switches between 0.6 and 1.99
		// according to m_20161_.
		if (player.m_20161_()) {
			player.m_274367_(0.6f);
		} else {
			player.m_274367_(1.99f);
		}
		super.onArmorTick(stack, level, player);
	}

	/**
	 * No animation is ever set here; the controller is simply kept running.
	 */
	private PlayState predicate(AnimationState event) {
		return PlayState.CONTINUE;
	}

	@Override
	public void registerControllers(AnimatableManager.ControllerRegistrar paramControllerRegistrar) {
		// The controller uses a transition length of 20, unlike the hook's 0.
		paramControllerRegistrar.add(new AnimationController(this, "controller", 20, this::predicate));
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return cache;
	}
}
