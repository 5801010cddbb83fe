// Stand-in for Minecraft's HumanoidModel, written from this mod's calls.
package net.minecraft.client.model;

public class HumanoidModel<T> {
	public static class ArmPose {
	}
}
