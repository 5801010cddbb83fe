/*
 * Gives GeckoLib the fixed geometry, texture and animation paths for EarthSpiritEntity in the
 * awakened_evil namespace. After the parent's setCustomAnimations runs, the "head" bone follows
 * the entity's head pitch and net yaw, converted from degrees to radians. If the model has no bone
 * named "head", the pose is left as the animation set it.
 */
package com.landabex.awakened_evil.model;

import com.landabex.awakened_evil.entity.EarthSpiritEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.constant.DataTickets;
import software.bernie.geckolib.core.animatable.model.CoreGeoBone;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.model.data.EntityModelData;

public class EarthSpiritModel extends GeoModel<EarthSpiritEntity> {

	@Override
    public ResourceLocation getModelResource(EarthSpiritEntity object)
    {
        return new ResourceLocation("awakened_evil", "geo/earth_spirit.geo.json");
    }
 
    @Override
    public ResourceLocation getTextureResource(EarthSpiritEntity object)
    {
        return new ResourceLocation("awakened_evil", "textures/entity/earth_spirit.png");
    }
 
    @Override
    public ResourceLocation getAnimationResource(EarthSpiritEntity object)
    {
        return new ResourceLocation("awakened_evil", "animations/earth_spirit.animation.json");
    }
    
    @Override
    public void setCustomAnimations(EarthSpiritEntity entity, long uniqueID, AnimationState customPredicate)
    {
        // The parent call comes first, so the head rotation below is applied after it.
        super.setCustomAnimations(entity, uniqueID, customPredicate);
        CoreGeoBone headBone = getAnimationProcessor().getBone("head");

        if (headBone != null) {
            EntityModelData extraData = (EntityModelData) customPredicate.getData(DataTickets.ENTITY_MODEL_DATA);

            // degrees to radians
            headBone.setRotX(extraData.headPitch() * 0.017453292F);
            // 0.017453292 is pi/180; a net yaw of 180 degrees becomes about 3.1416 radians.
            headBone.setRotY(extraData.netHeadYaw() * 0.017453292F);
        }
    }
}
