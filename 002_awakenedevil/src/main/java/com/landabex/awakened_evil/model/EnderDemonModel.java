/*
 * Gives GeckoLib the fixed geometry, texture and animation paths for EnderDemonEntity in the
 * awakened_evil namespace. After the parent's setCustomAnimations runs, the "head" bone follows
 * the entity's head pitch and net yaw, converted from degrees to radians. If the model has no bone
 * named "head", the pose is left as the animation set it.
 */
package com.landabex.awakened_evil.model;

import com.landabex.awakened_evil.entity.EnderDemonEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.constant.DataTickets;
import software.bernie.geckolib.core.animatable.model.CoreGeoBone;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.model.data.EntityModelData;

public class EnderDemonModel extends GeoModel<EnderDemonEntity> {

	@Override
    public ResourceLocation getModelResource(EnderDemonEntity object)
    {
        return new ResourceLocation("awakened_evil", "geo/ender_demon.geo.json");
    }
 
    @Override
    public ResourceLocation getTextureResource(EnderDemonEntity object)
    {
        return new ResourceLocation("awakened_evil", "textures/entity/ender_demon.png");
    }
 
    @Override
    public ResourceLocation getAnimationResource(EnderDemonEntity object)
    {
        return new ResourceLocation("awakened_evil", "animations/ender_demon.animation.json");
    }
    
    @Override
    public void setCustomAnimations(EnderDemonEntity entity, long uniqueID, AnimationState customPredicate)
    {
        // The parent call comes first, so the head rotation below is applied after it.
        super.setCustomAnimations(entity, uniqueID, customPredicate);
        CoreGeoBone headBone = getAnimationProcessor().getBone("head");

        if (headBone != null) {
            EntityModelData extraData = (EntityModelData) customPredicate.getData(DataTickets.ENTITY_MODEL_DATA);

            // degrees to radians
            headBone.setRotX(extraData.headPitch() * 0.017453292F);
            // The factor 0.017453292 is pi/180; a net yaw of -30 degrees becomes about -0.5236
            // radians.
            headBone.setRotY(extraData.netHeadYaw() * 0.017453292F);
        }
    }
}
