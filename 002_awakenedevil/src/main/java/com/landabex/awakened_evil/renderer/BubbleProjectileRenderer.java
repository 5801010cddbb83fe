/*
 * Draws a projectile with the vanilla ThrownItemRenderer and makes its size pulse with the
 * entity's f_19797_ value. The factor is 0.60 plus sin(f_19797_ × 100) × 0.08, so it stays between
 * 0.52 and 0.68. The same factor is applied on all three axes between the paired m_85836_ and
 * m_85849_ calls.
 */
package com.landabex.awakened_evil.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ThrownItemRenderer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.ItemSupplier;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(value=Dist.CLIENT)
public class BubbleProjectileRenderer<T extends Entity & ItemSupplier> extends ThrownItemRenderer<T>
{
	public BubbleProjectileRenderer(EntityRendererProvider.Context renderManager)
	{
		super(renderManager);
	}
	
	@Override
	public void m_7392_(T entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource bufferIn, int packedLightIn)
	{
		poseStack.m_85836_();
		float baseScale = 0.60f;
		// The sine argument grows by 100 radians per unit of f_19797_, so successive values are
		// far apart on the wave. At 0 the factor is exactly 0.60.
		float scaleFactor = (float)(Math.sin(entity.f_19797_*100) * 0.08f);
		poseStack.m_85841_(baseScale+scaleFactor, baseScale+scaleFactor, baseScale+scaleFactor);
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, bufferIn, packedLightIn);
		poseStack.m_85849_();
	}
}
