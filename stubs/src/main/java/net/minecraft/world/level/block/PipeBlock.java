// Stand-in for Minecraft's PipeBlock, written from this mod's calls.
package net.minecraft.world.level.block;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * A block with a core in the middle and an arm toward each side whose property is true. The six
 * properties belong to the six directions in Direction's order.
 */
public abstract class PipeBlock extends Block {
	public static final BooleanProperty f_55148_ = BooleanProperty.m_61465_(Direction.values()[0].toString());
	public static final BooleanProperty f_55149_ = BooleanProperty.m_61465_(Direction.values()[1].toString());
	public static final BooleanProperty f_55150_ = BooleanProperty.m_61465_(Direction.values()[2].toString());
	public static final BooleanProperty f_55151_ = BooleanProperty.m_61465_(Direction.values()[3].toString());
	public static final BooleanProperty f_55152_ = BooleanProperty.m_61465_(Direction.values()[4].toString());
	public static final BooleanProperty f_55153_ = BooleanProperty.m_61465_(Direction.values()[5].toString());
	/** The side property of each direction. */
	public static final Map<Direction, BooleanProperty> f_55154_;

	static {
		Map<Direction, BooleanProperty> map = new EnumMap<>(Direction.class);
		BooleanProperty[] props = { f_55148_, f_55149_, f_55150_, f_55151_, f_55152_, f_55153_ };
		for (int i = 0; i < props.length; i++) {
			map.put(Direction.values()[i], props[i]);
		}
		f_55154_ = Collections.unmodifiableMap(map);
	}

	/** Half the width of the core and the arms, in blocks. */
	private final float halfWidth;

	protected PipeBlock(float halfWidth, BlockBehaviour.Properties properties) {
		super(properties);
		this.halfWidth = halfWidth;
	}

	@Override
	protected abstract MapCodec<? extends PipeBlock> m_304657_();

	/** The core plus one arm to each connected side. */
	@Override
	public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
		double lo = 0.5D - this.halfWidth;
		double hi = 0.5D + this.halfWidth;
		VoxelShape shape = Shapes.m_83048_(lo, lo, lo, hi, hi, hi);
		for (Map.Entry<Direction, BooleanProperty> side : f_55154_.entrySet()) {
			if (state.carries(side.getValue()) && state.m_61143_(side.getValue())) {
				Direction d = side.getKey();
				double x0 = d.getStepX() < 0 ? 0.0D : d.getStepX() > 0 ? hi : lo;
				double x1 = d.getStepX() < 0 ? lo : d.getStepX() > 0 ? 1.0D : hi;
				double y0 = d.getStepY() < 0 ? 0.0D : d.getStepY() > 0 ? hi : lo;
				double y1 = d.getStepY() < 0 ? lo : d.getStepY() > 0 ? 1.0D : hi;
				double z0 = d.getStepZ() < 0 ? 0.0D : d.getStepZ() > 0 ? hi : lo;
				double z1 = d.getStepZ() < 0 ? lo : d.getStepZ() > 0 ? 1.0D : hi;
				shape = Shapes.m_83110_(shape, Shapes.m_83048_(x0, y0, z0, x1, y1, z1));
			}
		}
		return shape;
	}
}
