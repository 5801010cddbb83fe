package com.landabex.awakened_evil.model;

import com.landabex.awakened_evil.block_entity.ElementalForgeBlockEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.model.DefaultedBlockGeoModel;

/**
 * While a forge is active, the texture cycles through the burning frames.
 */
public class ElementalForgeModel extends DefaultedBlockGeoModel {

	public ElementalForgeModel() {
		super(new ResourceLocation("awakened_evil", "elemental_forge"));
	}

	private int frameCount = 6;
	/**
	 * A texture is held for 60 game ticks across 6 textures (indices 0 to 5), so a full cycle takes
	 * 360 ticks.
	 */
	private static final int TICKS_TO_HOLD_TEXTURE = 60;
	
	@Override
    public ResourceLocation getModelResource(GeoAnimatable animatable)
    {
        return new ResourceLocation("awakened_evil", "geo/elemental_forge.geo.json");
    }
 
    @Override
    public ResourceLocation getTextureResource(GeoAnimatable object)
    {
    	if (object instanceof ElementalForgeBlockEntity) {
    		ElementalForgeBlockEntity forge = (ElementalForgeBlockEntity)object;
    		if (forge.isActive) {
    			// The burning frame is derived from the level's game time, so it does not depend on
    			// how often or for how many forges this is called. It wraps around, so index 5 is
    			// followed by 0.
    			long gameTime = forge.m_58904_().m_46467_();
    			int frame = (int) ((gameTime / TICKS_TO_HOLD_TEXTURE) % this.frameCount);
    			
    			return new ResourceLocation("awakened_evil", "textures/block/elemental_forge_burning_" + frame + ".png");
    		}
    	}
    	
    	// Inactive forges and other objects get the static texture. The cycle follows game time, so
    	// it continues from the current time when the forge is active again.
    	return new ResourceLocation("awakened_evil", "textures/block/elemental_forge.png");
    }
 
    @Override
    public ResourceLocation getAnimationResource(GeoAnimatable object)
    {
        return new ResourceLocation("awakened_evil", "animations/elemental_forge.animation.json");
    }
}
