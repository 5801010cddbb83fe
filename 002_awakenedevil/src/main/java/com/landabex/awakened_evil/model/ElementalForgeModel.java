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

	/**
	 * Frame state lives on the model, so every forge it renders advances one shared counter, one
	 * step per getTextureResource call.
	 */
	private int n = 0;
	private int nCount = 6;
	private int textureHoldCount = 0;
	/**
	 * A texture is held for 60 calls across 6 textures (indices 0 to 5), so a full cycle takes 360
	 * calls.
	 */
	private static final int FRAMES_TO_HOLD_TEXTURE = 60;
	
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
    			this.textureHoldCount += 1;
    			if (this.textureHoldCount >= FRAMES_TO_HOLD_TEXTURE) {
    				this.textureHoldCount = 0;
    				// Wraps around, so index 5 is followed by 0.
    				this.n = (this.n + 1) % this.nCount;
    			}
    			
    			return new ResourceLocation("awakened_evil", "textures/block/elemental_forge_burning_" + n + ".png");
    		}
    	}
    	
    	// Inactive forges and other objects get the static texture. The counters are not reset, so
    	// the cycle resumes where it stopped.
    	return new ResourceLocation("awakened_evil", "textures/block/elemental_forge.png");
    }
 
    @Override
    public ResourceLocation getAnimationResource(GeoAnimatable object)
    {
        return new ResourceLocation("awakened_evil", "animations/elemental_forge.animation.json");
    }
}
