// Stand-in for Minecraft's HumanoidModel, written from this mod's calls.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.LivingEntity;

/**
 * Model of a two-armed, two-legged body. It keeps how each arm is posed.
 */
public class HumanoidModel<T extends LivingEntity> {
	/** Pose of the left arm. */
	public ArmPose leftPose = ArmPose.EMPTY;
	/** Pose of the right arm. */
	public ArmPose f_102816_ = ArmPose.EMPTY;

	public HumanoidModel() {
	}

	/**
	 * Draws the model in the pose's space (the armour layer calls it for worn items). The body
	 * carries no geometry in the stand-in, so the base draws nothing.
	 */
	public void draw(PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
	}

	/**
	 * How an arm is held.
	 */
	public enum ArmPose {
		EMPTY,
		CROSSBOW_HOLD;
	}
}
