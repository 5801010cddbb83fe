/*
 * Renders the oak ent as a GeckoLib model at four times its size. Bones whose names contain "log"
 * or "leaf" also get a vanilla block drawn at their pivot. renderRecursively picks the block state
 * and parent bone for each bone. renderCube draws that block before the bone's cubes and then
 * fetches a fresh entity-texture buffer. preRender supplies the buffer source and texture that
 * renderCube depends on, so it must run before any cube is drawn. While
 * OakEntEyesLayer.isEyeRender is set, the block drawing and buffer refetching are skipped.
 */
package com.landabex.awakened_evil.renderer;

import com.landabex.awakened_evil.entity.OakEntEntity;
import com.landabex.awakened_evil.model.OakEntModel;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.logging.LogUtils;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

import org.slf4j.Logger;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.cache.object.GeoCube;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class OakEntRenderer extends GeoEntityRenderer<OakEntEntity> {
	
	private static final Logger LOGGER = LogUtils.getLogger();
	private static final ResourceLocation MODEL = new ResourceLocation("awakened_evil", "geo/oak_ent.geo.json");
	
    public OakEntRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new OakEntModel());
        this.addRenderLayer(new OakEntEyesLayer(this));
    }

    @Override
    public net.minecraft.client.renderer.RenderType getRenderType(
    		OakEntEntity animatable, 
    		ResourceLocation texture, 
    		MultiBufferSource bufferSource,
            float partialTick) {
    	// renderCube rebuilds this same render type from textureLocation, so cubes drawn after a
    	// block go to the same kind of buffer.
    	return net.minecraft.client.renderer.RenderType.m_110473_(texture);
    }
    
    /**
     * Captured in preRender because renderCube receives no buffer source or texture of its own.
     */
    private MultiBufferSource mbs = null;
    private OakEntEntity entity = null;
    private ResourceLocation textureLocation = null;
    BlockState logState = Blocks.f_49999_.m_49966_();
    BlockState leafState = Blocks.f_50050_.m_49966_();
    /**
     * Set per bone in renderRecursively; a null cubeParent turns off block drawing in renderCube.
     */
    private BlockState renderState = null;
    GeoBone cubeParent = null;
    @Override
    public void renderRecursively(PoseStack poseStack, OakEntEntity animatable, GeoBone bone, 
    		net.minecraft.client.renderer.RenderType renderType, MultiBufferSource bufferSource, 
    		VertexConsumer buffer, boolean isReRender, float partialTick, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
    	
    	// During the eyes pass the bone and block state picked in the main pass are left
    	// untouched.
    	if (!OakEntEyesLayer.isEyeRender) {
    		String name = bone.getName();
    		// A name containing both words matches "log" first, so it gets the log state.
    		if (name != null && name.contains("log")) {
    			cubeParent = bone;
    			renderState = logState;
    		}
    		else if (name != null && name.contains("leaf")) {
    			cubeParent = bone;
    			renderState = leafState;
    		}
    		else {
    			cubeParent = null;
    		}
    	}
    	
    	if (!OakEntEyesLayer.isEyeRender) {
    		// A block drawn for an earlier bone may have ended the batch, so fetch the buffer again.
    		buffer = bufferSource.m_6299_(renderType);
    	}
        super.renderRecursively(poseStack, animatable, bone, renderType, bufferSource, buffer, isReRender, partialTick, packedLight, packedOverlay, red, green, blue, alpha);
    }
    
    @Override
    public void renderCube(PoseStack poseStack, GeoCube cube, VertexConsumer buffer, int packedLight, int packedOverlay, float red,
            float green, float blue, float alpha) {
    	
    	// Draws a log or leaf block at the parent bone's pivot, then switches back to the entity texture buffer
    	if (!OakEntEyesLayer.isEyeRender && cubeParent != null && renderState != null) {
    		
    		poseStack.m_85836_();
    		
    		// Pivots are divided by 4 to match this 0.25 factor; for example, a pivot of (8, 16,
    		// 0) gives an offset of (2, 3.5, 0).
    		poseStack.m_85841_(0.25f, 0.25f, 0.25f);
    		
    		double offsetX = cubeParent.getPivotX() / 4.0;
    		double offsetY = (cubeParent.getPivotY() / 4.0) - 0.5;
    		double offsetZ = cubeParent.getPivotZ() / 4.0;
    		poseStack.m_85837_(offsetX, offsetY, offsetZ);
    		
    		// The half-unit shift on X and Z centres the block on the pivot, because the block is
    		// drawn from its corner; the example offset becomes (1.5, 3.5, -0.5).
    		poseStack.m_85837_(-0.5, 0, -0.5);
            Minecraft.m_91087_().m_91289_().m_110912_(renderState, poseStack, 
            		Minecraft.m_91087_().m_91269_().m_110104_(), packedLight, OverlayTexture.f_118083_);
            
            poseStack.m_85849_();
            
            // Drawing the block used the shared buffer source, so the bone's cubes go into a
            // buffer fetched again for the entity texture; this relies on mbs and textureLocation
            // having been set by preRender.
            buffer = mbs.m_6299_(net.minecraft.client.renderer.RenderType.m_110473_(textureLocation));
    	}
    	
        super.renderCube(poseStack, cube, buffer, packedLight, packedOverlay, red, green, blue, alpha);
    }
    
    @Override
    public void preRender(PoseStack poseStack, OakEntEntity animatable, BakedGeoModel model, MultiBufferSource bufferSource, VertexConsumer buffer, boolean isReRender, float partialTick, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        mbs = bufferSource;
        entity = animatable;
        textureLocation = this.m_5478_(animatable);
    	super.preRender(poseStack, animatable, model, bufferSource, buffer, isReRender, partialTick, packedLight, packedOverlay, red, green, blue, alpha);
    }
    
    @Override
    public void m_7392_(OakEntEntity entity, float entityYaw, float partialTicks, PoseStack stack, MultiBufferSource bufferIn, int packedLightIn) {
        stack.m_85836_();

        // The factor of 4 covers the whole model, and the pop after super keeps it from reaching
        // later renders.
        stack.m_85841_(4f, 4f, 4f);

        super.m_7392_(entity, entityYaw, partialTicks, stack, bufferIn, packedLightIn);
        stack.m_85849_();
    }
}
