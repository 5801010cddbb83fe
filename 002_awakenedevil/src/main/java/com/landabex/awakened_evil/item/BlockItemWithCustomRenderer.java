/*
 * Provides a block item that draws itself with a GeckoLib model through ItemRendererForBlocks and
 * adds tooltip lines from a list of keys. The model reaches initializeClient through the static
 * modelToRender, which is set during construction, while the tooltip list is kept per instance.
 */
package com.landabex.awakened_evil.item;

import com.landabex.awakened_evil.renderer.ItemRendererForBlocks;
import com.mojang.logging.LogUtils;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

import org.slf4j.Logger;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.util.GeckoLibUtil;

public class BlockItemWithCustomRenderer extends BlockItem  implements GeoItem {
	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
	
	private static final Logger LOGGER = LogUtils.getLogger();
	
	/**
	 * Static, so each construction overwrites it; initializeClient uses whatever it holds when
	 * that call runs.
	 */
	private static GeoModel modelToRender = null;
	
	private List<String> hoverTooltips;
	
	/**
	 * Lets the constructor store the model inside the super(...) argument, since no statement can
	 * run before super.
	 */
	private static Block assignModelFromConstructor(Block block, GeoModel modelIn) {
		modelToRender = modelIn;
		return block;
	}

	public BlockItemWithCustomRenderer(GeoModel modelToRender, Block block, Properties p_40579_,
			List<String> hoverTooltips) {
		super(assignModelFromConstructor(block, modelToRender), p_40579_);
		this.hoverTooltips = hoverTooltips;
	}
	
	@Override
	public void initializeClient(Consumer<IClientItemExtensions> consumer) {
		super.initializeClient(consumer);
		// Copied into a local so the renderer below keeps this model even if the static changes
		// later.
		GeoModel geoModel = modelToRender;
		consumer.accept(new IClientItemExtensions() {
			private final BlockEntityWithoutLevelRenderer renderer = new ItemRendererForBlocks<>(geoModel);
			
			@Override
			public BlockEntityWithoutLevelRenderer getCustomRenderer() {
				return renderer;
			}
		});
	}
	
	@Override
	public void m_7373_(ItemStack p_41421_, Level p_41422_, List<Component> componentTooltips,
			TooltipFlag p_41424_) {
		// A null list adds nothing. Otherwise each string becomes a Component through m_237115_,
		// in order, before the parent's lines.
		if (this.hoverTooltips != null) {
			for (int i = 0; i < this.hoverTooltips.size(); ++i) {
				componentTooltips.add(Component.m_237115_(this.hoverTooltips.get(i)));
			}
		}
		
		super.m_7373_(p_41421_, p_41422_, componentTooltips, p_41424_);
	}
	
	@Override
	public void registerControllers(AnimatableManager.ControllerRegistrar controllerRegistrar) {}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return this.cache;
	}
}
