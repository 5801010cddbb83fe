// Stand-in for GeckoLib's GeoBlockRenderer, written from this mod's calls.
package software.bernie.geckolib.renderer;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.DirectionalBlock;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

/**
 * Renders an animated block entity with its GeoModel: centred on the block and turned to the
 * block's facing (rotateBlock), then the controllers run and the bones and layers are drawn.
 */
public class GeoBlockRenderer<T extends BlockEntity & GeoAnimatable> implements GeoRenderer<T>, BlockEntityRenderer<T> {
	protected final GeoModel<T> model;
	protected final List<GeoRenderLayer<T>> renderLayers = new ArrayList<>();
	protected T animatable;

	public GeoBlockRenderer(GeoModel<T> model) {
		this.model = model;
	}

	@Override
	public GeoModel<T> getGeoModel() {
		return this.model;
	}

	@Override
	public T getAnimatable() {
		return this.animatable;
	}

	@Override
	public List<GeoRenderLayer<T>> getRenderLayers() {
		return this.renderLayers;
	}

	public GeoBlockRenderer<T> addRenderLayer(GeoRenderLayer<T> renderLayer) {
		this.renderLayers.add(renderLayer);
		return this;
	}

	@Override
	public void m_6922_(T animatable, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
		this.animatable = animatable;
		defaultRender(poseStack, animatable, bufferSource, null, null, 0, partialTick, packedLight);
	}

	@Override
	public void preRender(PoseStack poseStack, T animatable, BakedGeoModel model, MultiBufferSource bufferSource, VertexConsumer buffer,
			boolean isReRender, float partialTick, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
		if (!isReRender) {
			poseStack.m_85837_(0.5, 0, 0.5);
			rotateBlock(getFacing(animatable), poseStack);
		}
	}

	@Override
	public void actuallyRender(PoseStack poseStack, T animatable, BakedGeoModel model, RenderType renderType, MultiBufferSource bufferSource,
			VertexConsumer buffer, boolean isReRender, float partialTick, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
		if (!isReRender) {
			AnimationState<T> animationState = new AnimationState<>(animatable, 0, 0, partialTick, false);
			// No data is attached to this state in the stub, whereas GeckoLib also puts the block
			// entity under BLOCK_ENTITY and the tick under TICK before the animation step.
			getGeoModel().handleAnimations(animatable, getInstanceId(animatable), animationState);
		}
		GeoRenderer.super.actuallyRender(poseStack, animatable, model, renderType, bufferSource, buffer, isReRender, partialTick, packedLight,
				packedOverlay, red, green, blue, alpha);
	}

	/**
	 * Turns the model (built facing north) to the block's facing.
	 */
	protected void rotateBlock(Direction facing, PoseStack poseStack) {
		switch (facing) {
		case SOUTH:
			poseStack.m_252781_(Axis.f_252436_.m_252977_(180));
			break;
		case WEST:
			poseStack.m_252781_(Axis.f_252436_.m_252977_(90));
			break;
		case EAST:
			poseStack.m_252781_(Axis.f_252436_.m_252977_(-90));
			break;
		case UP:
			poseStack.m_252781_(Axis.f_252529_.m_252977_(90));
			break;
		case DOWN:
			poseStack.m_252781_(Axis.f_252529_.m_252977_(-90));
			break;
		default:
			break;
		}
	}

	/**
	 * The facing stored in the block's state (horizontal facing first, then full facing), north when
	 * the state has neither.
	 */
	protected Direction getFacing(T block) {
		BlockState state = block.m_58900_();
		if (state != null) {
			try {
				Direction facing = (Direction) state.m_61143_(HorizontalDirectionalBlock.f_54117_);
				if (facing != null) {
					return facing;
				}
			}
			catch (IllegalArgumentException absent) {
				// no horizontal facing in this state
			}
			try {
				Direction facing = (Direction) state.m_61143_(DirectionalBlock.f_52588_);
				if (facing != null) {
					return facing;
				}
			}
			catch (IllegalArgumentException absent) {
				// no facing in this state
			}
		}
		return Direction.NORTH;
	}
}
