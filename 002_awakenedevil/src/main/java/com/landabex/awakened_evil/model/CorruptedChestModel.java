/*
 * Gives GeckoLib the corrupted chest's geometry and animation, and a texture chosen by wood type.
 * getTextureResource copies a CorruptedChestBlockEntity's woodType into the model's field, so the
 * field keeps the last chest's wood and is reused for other animatables. The texture path is built
 * from that wood, falling back to "oak" when it is null. getRenderType looks the texture up again
 * through getTextureResource and ignores its texture argument.
 */
package com.landabex.awakened_evil.model;

import com.landabex.awakened_evil.block_entity.CorruptedChestBlockEntity;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.properties.WoodType;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.model.DefaultedBlockGeoModel;

public class CorruptedChestModel extends DefaultedBlockGeoModel {

	/**
	 * Starts as WoodType.f_61830_ or the constructor's argument, and is overwritten by every
	 * texture lookup for a chest block entity.
	 */
	private WoodType woodType;
	
	public CorruptedChestModel() {
		super(new ResourceLocation("awakened_evil", "corrupted_chest"));
		this.woodType = WoodType.f_61830_;
	}
	
	public CorruptedChestModel(WoodType woodType) {
		super(new ResourceLocation("awakened_evil", "corrupted_chest"));
		this.woodType = woodType;
	}

	@Override
    public ResourceLocation getModelResource(GeoAnimatable animatable)
    {
        return new ResourceLocation("awakened_evil", "geo/corrupted_chest.geo.json");
    }
 
    @Override
    public ResourceLocation getTextureResource(GeoAnimatable object)
    {
    	if (object instanceof CorruptedChestBlockEntity) {
    		CorruptedChestBlockEntity chest = (CorruptedChestBlockEntity)object;
    		this.woodType = chest.woodType;
    	}
    	
    	String pathMod = "oak";
    	if (this.woodType != null) {
    		pathMod = this.woodType.f_61839_();
    	}
        // Example: if f_61839_ gives "birch", the path is
        // textures/block/corrupted_birch_chest.png.
        String textureLocation = "textures/block/corrupted"+"_" + pathMod + "_" + "chest.png";
        return new ResourceLocation("awakened_evil", textureLocation);
    }
 
    @Override
    public ResourceLocation getAnimationResource(GeoAnimatable object)
    {
        return new ResourceLocation("awakened_evil", "animations/corrupted_chest.animation.json");
    }
    
    @Override
    public RenderType getRenderType(GeoAnimatable animatable, ResourceLocation texture)
    {
        return RenderType.m_110452_(getTextureResource(animatable));
    }
    
}
