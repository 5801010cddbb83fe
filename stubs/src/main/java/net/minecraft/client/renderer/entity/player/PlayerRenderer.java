// Stand-in for Minecraft's PlayerRenderer, written from this mod's calls.
package net.minecraft.client.renderer.entity.player;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.common.MinecraftForge;

/**
 * Draws players. Each render posts Forge's cancellable RenderPlayerEvent.Pre first, which may
 * change the model (arm poses); the model's arm poses are reset before the event.
 */
public class PlayerRenderer extends EntityRenderer<AbstractClientPlayer> {
	private static final ResourceLocation SKIN = new ResourceLocation("textures/entity/player/wide/steve.png");

	private final PlayerModel<AbstractClientPlayer> model = new PlayerModel<>();

	public PlayerRenderer(EntityRendererProvider.Context context) {
		super(context);
	}

	/** The player model. */
	public PlayerModel<AbstractClientPlayer> m_7200_() {
		return this.model;
	}

	@Override
	public void m_7392_(AbstractClientPlayer player, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
		this.model.f_102816_ = net.minecraft.client.model.HumanoidModel.ArmPose.EMPTY;
		this.model.leftArmPose = net.minecraft.client.model.HumanoidModel.ArmPose.EMPTY;
		if (MinecraftForge.EVENT_BUS.post(new RenderPlayerEvent.Pre(player, this, partialTick, poseStack, bufferSource, packedLight))) {
			return;
		}
		super.m_7392_(player, entityYaw, partialTick, poseStack, bufferSource, packedLight);
	}

	@Override
	public ResourceLocation m_5478_(AbstractClientPlayer player) {
		return SKIN;
	}
}
