// Stand-in for Forge's RenderLevelStageEvent, written from this mod's calls.
package net.minecraftforge.client.event;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Camera;
import net.minecraftforge.eventbus.api.Event;

/**
 * Posted several times per frame, once for each stage of level rendering.
 */
public class RenderLevelStageEvent extends Event {
	private final Stage stage;
	private final PoseStack poseStack;
	private final Camera camera;
	private final float partialTick;

	public RenderLevelStageEvent(Stage stage, PoseStack poseStack, Camera camera, float partialTick) {
		this.stage = stage;
		this.poseStack = poseStack;
		this.camera = camera;
		this.partialTick = partialTick;
	}

	public Stage getStage() {
		return this.stage;
	}

	public PoseStack getPoseStack() {
		return this.poseStack;
	}

	public Camera getCamera() {
		return this.camera;
	}

	public float getPartialTick() {
		return this.partialTick;
	}

	/**
	 * A stage of level rendering, in the order they are posted.
	 */
	public static final class Stage {
		public static final Stage AFTER_SKY = new Stage("after_sky");
		public static final Stage AFTER_ENTITIES = new Stage("after_entities");
		public static final Stage AFTER_TRIPWIRE_BLOCKS = new Stage("after_tripwire_blocks");
		public static final Stage AFTER_LEVEL = new Stage("after_level");

		private final String name;

		private Stage(String name) {
			this.name = name;
		}

		@Override
		public String toString() {
			return this.name;
		}
	}
}
