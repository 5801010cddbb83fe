/*
 * Draws the blade of the elements item through GeckoLib and adds a trail of faded copies of the
 * bone named blade at earlier pose matrices. m_108829_ runs first for each draw: it finds the
 * stack's TrailInfo through a UUID in the stack's tag, stores it in the static lastTrailInfo, and
 * sets isGuiRender, where true means no trail. preRender then stores the buffer source and
 * texture. renderRecursively uses those values and lastTrailInfo to draw the trail and append the
 * current blade pose. Trail state sits in static fields shared by every instance.
 */
package com.landabex.awakened_evil.renderer;

import com.landabex.awakened_evil.item.BladeOfTheElementsItem;
import com.landabex.awakened_evil.model.BladeOfTheElementsModel;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.logging.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import org.joml.Matrix4f;
import org.slf4j.Logger;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.cache.object.GeoCube;
import software.bernie.geckolib.renderer.GeoItemRenderer;

public class BladeOfTheElementsRenderer extends GeoItemRenderer<BladeOfTheElementsItem>
{
	private static final Logger LOGGER = LogUtils.getLogger();
	
    /**
     * Poses recorded for one stack, oldest at index 0 and newest at the end; renderRecursively
     * caps the list at POSE_COUNT_MAX.
     */
    public static class TrailInfo {
    	public List<Matrix4f> previousPoses = new ArrayList<>();
    }
    
    /**
     * Set in preRender and read by renderRecursively, so preRender has to run before the bones of
     * a draw.
     */
    private MultiBufferSource mbs = null;
    private BladeOfTheElementsItem entity = null;
    private ResourceLocation textureLocation = null;
    
    /**
     * Keyed by the LookupId UUID that getTrailInfoForItem writes into each stack's tag; entries
     * are created on first lookup.
     */
    public static Map<UUID, TrailInfo> trailInfoMap = new HashMap<>();
    
    /**
     * Up to 18 poses are kept per stack, but in first person only the newest 9 are drawn.
     */
    private static final int POSE_COUNT_MAX = 18;
    private static final int POSE_LIMIT_FIRST_PERSON = 9;
    
    /**
     * Both ends are 1.0 and renderRecursively uses a fade step of 0, so every trail copy is drawn
     * at the blade's own alpha: 1.0 × 0.4 = 0.4.
     */
    public static final float TRAIL_ALPHA_START = 1.0F;
    public static final float TRAIL_ALPHA_END = 1.0F;
    
	public BladeOfTheElementsRenderer()
	{
		super(new BladeOfTheElementsModel());
	}
	
	/**
	 * If the tag check for LookupId fails, a random UUID is written under that key; otherwise the
	 * stored one is read back. The same stack therefore maps to the same TrailInfo on later draws.
	 * A missing map entry is created empty and stored before it is returned.
	 */
	public static TrailInfo getTrailInfoForItem(ItemStack item)
	{
        CompoundTag itemTag = item.m_41784_();
        UUID lookup = null;
        if (!itemTag.m_128441_("LookupId"))
        {
        	lookup = UUID.randomUUID();
        	itemTag.m_128362_("LookupId", lookup);
        }
        else
        {
        	lookup = itemTag.m_128342_("LookupId");
        }
        TrailInfo trailInfo = trailInfoMap.get(lookup);
        if (trailInfo == null)
        {
        	trailInfo = new TrailInfo();
        	trailInfoMap.put(lookup, trailInfo);
        }
        return trailInfo;
	}
	    
    /**
     * Static, so renderRecursively draws the trail of whichever stack last went through m_108829_
     * on any instance. GUI draws leave it unchanged.
     */
    private static TrailInfo lastTrailInfo = null;
            
    /**
     * The first two flags are fixed at true here. isGuiRender is reset by every m_108829_ call,
     * and true means the blade bone neither draws nor records a trail.
     */
    private boolean enableBladeTrails = true;
    private boolean firstPersonBladeTrailsOnlyWhenSwinging = true;
    private boolean isGuiRender = false;
	@Override
	public void m_108829_(ItemStack itemStack, ItemDisplayContext transformType, PoseStack matrixStackIn, MultiBufferSource bufferIn, int combinedLightIn, int combinedOverlayIn)
	{
		// GUI draws skip the trail lookup and the state checks, so they never draw a trail.
		if (transformType == ItemDisplayContext.GUI)
		{
			isGuiRender = true;
		}
		else
		{
			TrailInfo trailInfo = getTrailInfoForItem(itemStack);
			lastTrailInfo = trailInfo;
			// Starts as no trail; only the branches below switch it off.
			isGuiRender = true;

	        if (itemStack.m_41720_() instanceof BladeOfTheElementsItem)
	        {
	            BladeOfTheElementsItem bladeItem = (BladeOfTheElementsItem) itemStack.m_41720_();
	            BladeOfTheElementsItem.AnimationStateInfo stateInfo = BladeOfTheElementsItem.getAnimationStateForItem(itemStack);
	            // Trails only appear when the animation state is 2; any other state empties the
	            // stored poses so the next trail starts fresh.
	            if (stateInfo.state == 2) {
	                // In first person, only contexts where m_269069_ is true get a trail. With the
	                // swing-only option, such a draw while the player's f_20911_ is false clears
	                // the poses instead.
	                if (Minecraft.m_91087_().f_91066_.m_92176_() == CameraType.FIRST_PERSON && transformType.m_269069_()) {
	                	if (this.firstPersonBladeTrailsOnlyWhenSwinging) {
	                		if (Minecraft.m_91087_().f_91074_.f_20911_) {
	                			isGuiRender = false;
	                		}
	                		else {
	                			trailInfo.previousPoses.clear();
	                		}
	                	}
	                	else {
	                		isGuiRender = false;
	                	}
	                }
	                else if (Minecraft.m_91087_().f_91066_.m_92176_() != CameraType.FIRST_PERSON && !transformType.m_269069_()) {
	                	isGuiRender = false;
	                }
	            }
	            else {
	            	trailInfo.previousPoses.clear();
	            }
	        }
		}
		// The parent draw leads on to preRender and renderRecursively, so the flags set above
		// govern this draw.
		super.m_108829_(itemStack, transformType, matrixStackIn, bufferIn, combinedLightIn, combinedOverlayIn);
	}
	
	@Override
	public void preRender(PoseStack poseStack, BladeOfTheElementsItem animatable, BakedGeoModel model,
            MultiBufferSource bufferSource, VertexConsumer buffer, boolean isReRender, float partialTick,
            int packedLight, int packedOverlay, float red, float green, float blue, float alpha)
	{
		// renderRecursively fetches its own per-bone buffers from this source rather than using
		// the buffer it is handed.
		this.mbs = bufferSource;
		this.entity = animatable;
		this.textureLocation = this.getTextureLocation(animatable);
		super.preRender(poseStack, animatable, model, bufferSource, buffer, isReRender, partialTick, packedLight, packedOverlay, red, green, blue, alpha);
	}
	
    @Override
    public void renderRecursively(PoseStack poseStack, BladeOfTheElementsItem animatable, GeoBone bone, RenderType renderType,
            MultiBufferSource bufferSource, VertexConsumer buffer, boolean isReRender, float partialTick, int packedLight,
            int packedOverlay, float red, float green, float blue, float alpha)
    {
    	// The blade uses RenderType.m_110488_ at alpha 0.4, and every other bone uses m_110452_ at
    	// 1.0. Both use the texture stored in preRender.
    	if ("blade".equals(bone.getName()))
    	{
    		alpha = 0.4F;
    		buffer = this.mbs.m_6299_(RenderType.m_110488_(this.textureLocation));
    		if (enableBladeTrails && !isGuiRender) {
	    		List<Matrix4f> previousPoses = null;
	    		if (lastTrailInfo != null) {
	    			previousPoses = lastTrailInfo.previousPoses;
	    		}
	    		
	    		// Skipped when nothing is recorded yet, which is the case on the first trailing
	    		// draw after a clear.
	    		if (previousPoses != null && previousPoses.size() > 0)
	    		{
	    			float alphaFadeStart = TRAIL_ALPHA_START * alpha;
	    			float alphaFadeStep = 0;
	    			int poseCountLimit = 0;
	    			// When m_90612_ is true for the camera type, drawing stops after
	    			// POSE_LIMIT_FIRST_PERSON poses. Otherwise the limit stays 0, which the break
	    			// test treats as unlimited.
	    			if (Minecraft.m_91087_().f_91066_.m_92176_().m_90612_()) {
	    				poseCountLimit = POSE_LIMIT_FIRST_PERSON;
	    			}
	    			
	    			// loop over the actual previous poses
		    		int totalPoseCount = 0;
		    		// The loop runs newest to oldest, so the limit keeps the poses nearest the
		    		// blade. For example, with 18 stored and a limit of 9, indices 17 down to 9
		    		// are drawn.
		    		for (int i = previousPoses.size()-1; i >= 0; --i)
		    		{
		    			Matrix4f pose = previousPoses.get(i);
		    			// A fresh stack holding only the stored matrix places each copy where the
		    			// blade was on that earlier draw, independent of the current poseStack.
		    			PoseStack renderStack = new PoseStack();
		    			renderStack.m_252931_(pose);
		    			
		    			for (GeoCube cube : bone.getCubes())
		    			{
			    			// Only this bone's own cubes are drawn for trail copies; child bones
			    			// get no trail.
			    			renderCube(renderStack, cube, buffer, packedLight, packedOverlay, red, green, blue, alphaFadeStart);
		    			}
		    			alphaFadeStart -= alphaFadeStep;
		    			++totalPoseCount;
		    			if (poseCountLimit > 0 && totalPoseCount >= poseCountLimit) {
		    				break;
		    			}
		    		}
	    		}
	    		
	    		// store the latest pose
	    		Matrix4f currentPose = new Matrix4f(poseStack.m_85850_().m_252922_());
	    		// The matrix is copied and appended after the trail is drawn, so a draw never
	    		// shows its own pose as a trail copy.
	    		if (previousPoses != null) {
		    		// This keeps a sliding window: once 18 poses are held, the oldest at index 0
		    		// is removed before the newest is appended.
		    		if (previousPoses.size() < POSE_COUNT_MAX) {
		    			previousPoses.add(currentPose);
		    		}
		    		else {
		    			previousPoses.remove(0);
		    			previousPoses.add(currentPose);
		    		}
	    		}
    		}
    	}
    	else
    	{
    		alpha = 1.0F;
    		buffer = this.mbs.m_6299_(RenderType.m_110452_(this.textureLocation));
    	}
        // The blade itself is then drawn normally with the chosen buffer and alpha, and child
        // bones re-pick their own buffer by name.
        super.renderRecursively(poseStack, animatable, bone, renderType, bufferSource, buffer, isReRender, partialTick, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
