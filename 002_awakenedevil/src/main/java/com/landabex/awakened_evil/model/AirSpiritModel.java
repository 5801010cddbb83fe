/*
 * Gives GeckoLib the fixed geometry, texture and animation paths for AirSpiritEntity in the
 * awakened_evil namespace. After the parent's setCustomAnimations runs, the bone named "head" is
 * turned to follow the entity's head pitch and net yaw, converted from degrees to radians. If the
 * model has no such bone, the pose is left as the animation set it.
 */
package com.landabex.awakened_evil.model;

import com.landabex.awakened_evil.entity.AirSpiritEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.constant.DataTickets;
import software.bernie.geckolib.core.animatable.model.CoreGeoBone;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.model.data.EntityModelData;

public class AirSpiritModel extends GeoModel<AirSpiritEntity> {

	@Override
    public ResourceLocation getModelResource(AirSpiritEntity object)
    {
        return new ResourceLocation("awakened_evil", "geo/air_spirit.geo.json");
    }
 
    @Override
    public ResourceLocation getTextureResource(AirSpiritEntity object)
    {
        return new ResourceLocation("awakened_evil", "textures/entity/air_spirit.png");
    }
 
    @Override
    public ResourceLocation getAnimationResource(AirSpiritEntity object)
    {
        return new ResourceLocation("awakened_evil", "animations/air_spirit.animation.json");
    }
    
    @Override
    public void setCustomAnimations(AirSpiritEntity entity, long uniqueID, AnimationState customPredicate)
    {
        // The parent runs first, so the head rotation set below is applied after it.
        super.setCustomAnimations(entity, uniqueID, customPredicate);
        CoreGeoBone headBone = getAnimationProcessor().getBone("head");

        if (headBone != null) {
            EntityModelData extraData = (EntityModelData) customPredicate.getData(DataTickets.ENTITY_MODEL_DATA);

            // degrees to radians
            headBone.setRotX(extraData.headPitch() * 0.017453292F);
            // 0.017453292 is pi/180; for example, a yaw of 90 degrees becomes about 1.5708
            // radians.
            headBone.setRotY(extraData.netHeadYaw() * 0.017453292F);
        }
    }
}
