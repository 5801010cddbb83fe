// Stand-in for Minecraft's HumanoidModel, written from this mod's calls.
package net.minecraft.client.model;

import net.minecraft.world.entity.LivingEntity;

/**
 * Model of a two-armed, two-legged body. It keeps how each arm is posed.
 */
public class HumanoidModel<T extends LivingEntity> {
	/** Pose of the left arm. */
	public ArmPose leftArmPose = ArmPose.EMPTY;
	/** Pose of the right arm. */
	public ArmPose f_102816_ = ArmPose.EMPTY;

	public HumanoidModel() {
	}

	/**
	 * How an arm is held.
	 */
	public enum ArmPose {
		EMPTY,
		CROSSBOW_HOLD;
	}
}
