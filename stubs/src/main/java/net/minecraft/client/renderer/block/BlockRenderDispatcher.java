// Stand-in for Minecraft's BlockRenderDispatcher, written from this mod's calls.
package net.minecraft.client.renderer.block;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.client.model.data.ModelData;

import org.joml.Matrix4f;

/**
 * Draws single block states. There are no block models, so every state is drawn as the unit
 * cube: six faces of four vertices, transformed by the pose, into the buffer of the render type
 * (the block's own type when none is given).
 */
public class BlockRenderDispatcher {
	private static final float[][][] FACES = {
		{{0, 0, 0}, {1, 0, 0}, {1, 0, 1}, {0, 0, 1}},
		{{0, 1, 0}, {0, 1, 1}, {1, 1, 1}, {1, 1, 0}},
		{{0, 0, 0}, {0, 1, 0}, {1, 1, 0}, {1, 0, 0}},
		{{0, 0, 1}, {1, 0, 1}, {1, 1, 1}, {0, 1, 1}},
		{{0, 0, 0}, {0, 0, 1}, {0, 1, 1}, {0, 1, 0}},
		{{1, 0, 0}, {1, 1, 0}, {1, 1, 1}, {1, 0, 1}},
	};
	private static final float[][] UV = {{0, 0}, {0, 1}, {1, 1}, {1, 0}};

	private int renderedBlocks;

	/** Draws the state with the given light and overlay, in its own render type. */
	public void m_110912_(BlockState state, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
		this.renderSingleBlock(state, poseStack, bufferSource, packedLight, packedOverlay, ModelData.EMPTY, null);
	}

	/** Draws the state; a null render type means the block's own type. */
	public void renderSingleBlock(BlockState state, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, int packedOverlay, ModelData modelData, RenderType renderType) {
		if (state == null) {
			return;
		}
		RenderType type = renderType != null ? renderType : ItemBlockRenderTypes.getRenderLayer(state.m_60734_());
		VertexConsumer consumer = bufferSource.m_6299_(type);
		Matrix4f matrix = poseStack.m_85850_().m_252922_();
		for (float[][] face : FACES) {
			for (int i = 0; i < 4; i++) {
				consumer.m_252986_(matrix, face[i][0], face[i][1], face[i][2]).m_85950_(1.0F, 1.0F, 1.0F, 1.0F).m_7421_(UV[i][0], UV[i][1]).m_5752_();
			}
		}
		this.renderedBlocks++;
		this.lastState = state;
		this.lastPose = new Matrix4f(matrix);
	}

	private BlockState lastState;
	private Matrix4f lastPose;

	/** The last block state drawn, or null. */
	public BlockState lastRenderedState() {
		return this.lastState;
	}

	/** A copy of the pose the last block state was drawn with, or null. */
	public Matrix4f lastRenderedPose() {
		return this.lastPose;
	}

	/** Block states drawn since the client started. */
	public int renderedBlockCount() {
		return this.renderedBlocks;
	}
}
