// Stand-in for Minecraft's Shapes, written from this mod's calls.
package net.minecraft.world.phys.shapes;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.phys.AABB;

/** Makes and combines block shapes. */
public class Shapes {
	private static final VoxelShape NO_BOXES = new VoxelShape(List.of());
	private static final VoxelShape WHOLE_BLOCK = new VoxelShape(List.of(new AABB(0, 0, 0, 1, 1, 1)));

	/** Receives the corners of one box of a shape. */
	public interface DoubleLineConsumer {
		void m_83161_(double x0, double y0, double z0, double x1, double y1, double z1);
	}

	/** The shape with no boxes. */
	public static VoxelShape m_83040_() {
		return NO_BOXES;
	}

	/** The whole block. */
	public static VoxelShape m_83144_() {
		return WHOLE_BLOCK;
	}

	/** One box in block units; an empty box gives the empty shape. */
	public static VoxelShape m_83048_(double x0, double y0, double z0, double x1, double y1, double z1) {
		if (x1 - x0 < 1.0E-7D || y1 - y0 < 1.0E-7D || z1 - z0 < 1.0E-7D) {
			return NO_BOXES;
		}
		return new VoxelShape(List.of(new AABB(x0, y0, z0, x1, y1, z1)));
	}

	/** Union of the two shapes. */
	public static VoxelShape m_83110_(VoxelShape a, VoxelShape b) {
		return m_83113_(a, b, BooleanOp.f_82695_);
	}

	/**
	 * Combines the two shapes. Only an operation that keeps points of either shape can be done on
	 * box lists; it gives the boxes of both.
	 */
	public static VoxelShape m_83113_(VoxelShape a, VoxelShape b, BooleanOp op) {
		if (op.keeps(true, false) && op.keeps(false, true) && op.keeps(true, true)) {
			if (a.hasNoBoxes()) {
				return b;
			}
			if (b.hasNoBoxes()) {
				return a;
			}
			List<AABB> boxes = new ArrayList<>(a.boxes());
			boxes.addAll(b.boxes());
			return new VoxelShape(boxes);
		}
		throw new UnsupportedOperationException("Only union-like shape joins are supported");
	}
}
