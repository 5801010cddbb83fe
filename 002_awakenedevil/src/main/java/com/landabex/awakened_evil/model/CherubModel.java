/*
 * Gives GeckoLib the fixed geometry, texture and animation paths for CherubEntity in the
 * awakened_evil namespace. After the parent's setCustomAnimations runs, the "head" bone follows
 * the entity's head pitch and net yaw, converted from degrees to radians. Without such a bone, the
 * pose is left as the animation set it.
 */
package com.landabex.awakened_evil.model;

import com.landabex.awakened_evil.entity.CherubEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.constant.DataTickets;
import software.bernie.geckolib.core.animatable.model.CoreGeoBone;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.model.data.EntityModelData;

public class CherubModel extends GeoModel<CherubEntity> {

	@Override
    public ResourceLocation getModelResource(CherubEntity object)
    {
        return new ResourceLocation("awakened_evil", "geo/cherub.geo.json");
    }
 
    @Override
    public ResourceLocation getTextureResource(CherubEntity object)
    {
        // The same 256-named texture file is used for every cherub.
        return new ResourceLocation("awakened_evil", "textures/entity/cherub256.png");
    }
 
    @Override
    public ResourceLocation getAnimationResource(CherubEntity object)
    {
        return new ResourceLocation("awakened_evil", "animations/cherub.animation.json");
    }
    
    @Override
    public void setCustomAnimations(CherubEntity entity, long uniqueID, AnimationState customPredicate)
    {
        // The parent runs first, so the head rotation below is applied after it.
        super.setCustomAnimations(entity, uniqueID, customPredicate);
        CoreGeoBone headBone = getAnimationProcessor().getBone("head");

        if (headBone != null) {
            EntityModelData extraData = (EntityModelData) customPredicate.getData(DataTickets.ENTITY_MODEL_DATA);

            // degrees to radians
            headBone.setRotX(extraData.headPitch() * 0.017453292F);
            // Multiplying by 0.017453292 (pi/180) turns, for example, a pitch of 45 degrees into
            // about 0.785 radians.
            headBone.setRotY(extraData.netHeadYaw() * 0.017453292F);
        }
    }
}
