/*
 * Draws the infernal spirit with its GeckoLib model, adds its eyes layer, and overrides both the
 * body's render type and its transform. The body is scaled and turned before the parent renders,
 * and the layer's pass shares that transform.
 */
package com.landabex.awakened_evil.renderer;

import com.landabex.awakened_evil.entity.InfernalSpiritEntity;
import com.landabex.awakened_evil.model.InfernalSpiritModel;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.logging.LogUtils;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import org.slf4j.Logger;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class InfernalSpiritRenderer extends GeoEntityRenderer<InfernalSpiritEntity> {

	private static final Logger LOGGER = LogUtils.getLogger();

	public InfernalSpiritRenderer(EntityRendererProvider.Context renderManager) {
		super(renderManager, new InfernalSpiritModel());
		this.addRenderLayer(new InfernalSpiritEyesLayer(this));
	}

	/**
	 * The body uses the same m_110488_ factory as the eye layer, so both passes draw with that
	 * kind of render type. A render type is requested from the factory on every call for the given
	 * texture.
	 */
	@Override
	public RenderType getRenderType(InfernalSpiritEntity animatable, ResourceLocation texture,
			MultiBufferSource bufferSource, float partialTick) {
		
		return RenderType.m_110488_(texture);
	}
	
	@Override
	public void m_7392_(InfernalSpiritEntity entity, float entityYaw, float partialTicks, PoseStack stack,
			MultiBufferSource bufferIn, int packedLightIn) {
		// Scale first by 1.4, then turn −90 degrees with Axis.f_252436_; both apply before the
		// parent places the model, and the pop undoes them. A point 1 block out in the model ends
		// about 1.4 blocks out, a quarter turn around.
		stack.m_85836_();
		stack.m_85841_(1.4f, 1.4f, 1.4f);
		stack.m_252781_(Axis.f_252436_.m_252977_(-90f));
		super.m_7392_(entity, entityYaw, partialTicks, stack, bufferIn, packedLightIn);
		stack.m_85849_();
	}

}
