/*
 * Draws a launched grappling hook with its GeckoLib model while it is still flying. Once the hook
 * has hit, it draws nothing. In flight, it turns the model by the entity's two rotation values
 * before the parent renders it.
 */
package com.landabex.awakened_evil.renderer;

import com.landabex.awakened_evil.entity.projectile.LaunchedGrapplingHook;
import com.landabex.awakened_evil.model.LaunchedGrapplingHookModel;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.logging.LogUtils;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

import org.slf4j.Logger;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class LaunchedGrapplingHookRenderer extends GeoEntityRenderer<LaunchedGrapplingHook> {
	private static final Logger LOGGER = LogUtils.getLogger();

	public LaunchedGrapplingHookRenderer(EntityRendererProvider.Context renderManager) {
		super(renderManager, new LaunchedGrapplingHookModel());
	}
	
	@Override
	public void m_7392_(LaunchedGrapplingHook entity, float entityYaw, float partialTicks, PoseStack stack,
			MultiBufferSource bufferIn, int packedLightIn) {
		// When didHit is true the method returns before touching the stack, so nothing is drawn
		// and the push and pop stay balanced.
		if (entity.didHit) {
			return;
		}
		stack.m_85836_();
		// Order matters: the m_146908_ turn is applied first and the m_146909_ turn then acts in
		// the already-turned frame. Swapping them points the hook elsewhere.
		stack.m_252781_(Axis.f_252436_.m_252977_(entity.m_146908_()));
		stack.m_252781_(Axis.f_252495_.m_252977_(entity.m_146909_()));
		super.m_7392_(entity, entityYaw, partialTicks, stack, bufferIn, packedLightIn);
		stack.m_85849_();
	}
}
