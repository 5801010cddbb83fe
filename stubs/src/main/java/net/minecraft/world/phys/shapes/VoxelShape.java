// Stand-in for Minecraft's VoxelShape, written from this mod's calls.
package net.minecraft.world.phys.shapes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.world.phys.AABB;

/** A shape inside a block, held as a list of boxes in block units (0 to 1). */
public class VoxelShape {
	private final List<AABB> boxes;

	public VoxelShape(List<AABB> boxes) {
		this.boxes = Collections.unmodifiableList(new ArrayList<>(boxes));
	}

	/** The boxes of this shape. */
	public List<AABB> boxes() {
		return this.boxes;
	}

	public boolean hasNoBoxes() {
		return this.boxes.isEmpty();
	}

	/** Gives each box's low and high corner to the consumer. */
	public void m_83286_(Shapes.DoubleLineConsumer consumer) {
		for (AABB box : this.boxes) {
			consumer.m_83161_(box.lowX, box.lowY, box.lowZ, box.highX, box.highY, box.highZ);
		}
	}

	/** The same shape with duplicate boxes dropped. */
	public VoxelShape m_83296_() {
		List<AABB> distinct = new ArrayList<>();
		for (AABB box : this.boxes) {
			if (!distinct.contains(box)) {
				distinct.add(box);
			}
		}
		return distinct.size() == this.boxes.size() ? this : new VoxelShape(distinct);
	}

	@Override
	public String toString() {
		return "VoxelShape" + this.boxes;
	}
}
