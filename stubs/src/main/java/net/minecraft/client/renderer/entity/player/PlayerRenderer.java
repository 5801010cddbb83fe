// Stand-in for Minecraft's PlayerRenderer, written from this mod's calls.
package net.minecraft.client.renderer.entity.player;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.common.MinecraftForge;

/**
 * Draws players. Each render posts Forge's cancellable RenderPlayerEvent.Pre first, which may
 * change the model (arm poses); the model's arm poses are reset before the event. Then the worn
 * armour is drawn with the model its item's client extensions give (vanilla armour, which keeps the
 * player's model, has no art here and draws nothing), and the held items through the item renderer.
 */
public class PlayerRenderer extends EntityRenderer<AbstractClientPlayer> {
	private static final ResourceLocation SKIN = new ResourceLocation("textures/entity/player/wide/steve.png");

	private static final EquipmentSlot[] ARMOUR_SLOTS = {EquipmentSlot.FEET, EquipmentSlot.LEGS, EquipmentSlot.CHEST, EquipmentSlot.HEAD};

	private final PlayerModel<AbstractClientPlayer> model = new PlayerModel<>();
	private final ItemRenderer itemRenderer;

	public PlayerRenderer(EntityRendererProvider.Context context) {
		super(context);
		this.itemRenderer = context.getItemRenderer();
	}

	/** The player model. */
	public PlayerModel<AbstractClientPlayer> m_7200_() {
		return this.model;
	}

	@Override
	public void m_7392_(AbstractClientPlayer player, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
		this.model.f_102816_ = HumanoidModel.ArmPose.EMPTY;
		this.model.leftPose = HumanoidModel.ArmPose.EMPTY;
		if (MinecraftForge.EVENT_BUS.post(new RenderPlayerEvent.Pre(player, this, partialTick, poseStack, bufferSource, packedLight))) {
			return;
		}
		super.m_7392_(player, entityYaw, partialTick, poseStack, bufferSource, packedLight);
		for (EquipmentSlot slot : ARMOUR_SLOTS) {
			ItemStack worn = player.m_6844_(slot);
			if (!worn.m_41619_()) {
				HumanoidModel<?> armour = IClientItemExtensions.of(worn).getHumanoidArmorModel(player, worn, slot, this.model);
				if (armour != this.model) {
					armour.draw(poseStack, bufferSource, packedLight);
				}
			}
		}
		this.itemRenderer.m_269128_(player.m_21205_(), ItemDisplayContext.THIRD_PERSON_RIGHT_HAND, packedLight, OverlayTexture.f_118083_, poseStack, bufferSource, player.m_9236_(), player.m_19879_());
		this.itemRenderer.m_269128_(player.m_21206_(), ItemDisplayContext.THIRD_PERSON_LEFT_HAND, packedLight, OverlayTexture.f_118083_, poseStack, bufferSource, player.m_9236_(), player.m_19879_());
	}

	@Override
	public ResourceLocation m_5478_(AbstractClientPlayer player) {
		return SKIN;
	}
}
