// Stand-in for Minecraft's BlockState, written from this mod's calls.
package net.minecraft.world.level.block.state;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * A block with one value for each of its properties. States are made once per combination by the
 * block's StateDefinition and never change; the with-ers return the matching other state.
 */
public class BlockState {
	private final Block block;
	private final Map<Property<?>, Comparable<?>> settingValues;

	public BlockState(Block owner, Map<Property<?>, Comparable<?>> values) {
		this.block = owner;
		this.settingValues = values;
	}

	/** The block of this state. */
	public Block m_60734_() {
		return this.block;
	}

	/** True when this is a state of the given block. */
	public boolean m_60713_(Block block) {
		return this.block == block;
	}

	/** True when the block is in the given tag (tags are the block registry's data). */
	public boolean m_204336_(TagKey<Block> tag) {
		return ForgeRegistries.BLOCKS.tags().getTag(tag).contains(this.block);
	}

	public Map<Property<?>, Comparable<?>> valueMap() {
		return this.settingValues;
	}

	/** True when the block has this property. */
	public boolean carries(Property<?> property) {
		return this.settingValues.containsKey(property);
	}

	/** The value of the property; fails when the block does not have it. */
	public <T extends Comparable<T>> T m_61143_(Property<T> property) {
		Comparable<?> value = this.settingValues.get(property);
		if (value == null) {
			throw new IllegalArgumentException(this.block + " has no property " + property);
		}
		return property.valueClass().cast(value);
	}

	/** The value of the property, or empty when the block does not have it. */
	public <T extends Comparable<T>> Optional<T> m_61145_(Property<T> property) {
		Comparable<?> value = this.settingValues.get(property);
		return value == null ? Optional.empty() : Optional.of(property.valueClass().cast(value));
	}

	/** The state that differs from this one only in the given property. */
	public <T extends Comparable<T>, V extends T> BlockState m_61124_(Property<T> property, V value) {
		if (!this.settingValues.containsKey(property)) {
			throw new IllegalArgumentException(this.block + " has no property " + property);
		}
		if (!property.allows(value)) {
			throw new IllegalArgumentException(value + " is not a value of " + property + " on " + this.block);
		}
		if (value.equals(this.settingValues.get(property))) {
			return this;
		}
		Map<Property<?>, Comparable<?>> changed = new LinkedHashMap<>(this.settingValues);
		changed.put(property, value);
		return this.block.f_49792_.stateFor(changed);
	}

	/** True for the empty-space block. */
	public boolean m_60795_() {
		return this.block.settings().emptySpace;
	}

	/** The fluid in this state, as the block reports it. */
	public FluidState m_60819_() {
		return this.block.m_5888_(this);
	}

	/** True when placing a block here simply replaces this one: empty space, fluids and blocks set so. */
	public boolean m_247087_() {
		return this.block.settings().emptySpace || this.block.settings().replaceableByPlacement || !m_60819_().isNothing();
	}

	/** Whether placement through the given context may replace this state; asks the block. */
	public boolean m_60629_(BlockPlaceContext context) {
		return this.block.m_6864_(this, context);
	}

	/** True when the block stops movement: it has collision and is not a fluid or empty space. */
	public boolean m_280555_() {
		return this.block.settings().solidToEntities && !this.block.settings().emptySpace && m_60819_().isNothing();
	}

	/** Time it takes to break this block. */
	public float m_60800_(BlockGetter level, BlockPos pos) {
		return this.block.settings().breakTime;
	}

	/** The block's friction for an entity on it at pos. */
	public float getFriction(LevelReader level, BlockPos pos, @Nullable Entity entity) {
		return this.block.settings().keptSpeed;
	}

	/** Light given off by this state. */
	public int lightGiven() {
		return this.block.settings().lightGiven.applyAsInt(this);
	}

	/** This state turned by the rotation; asks the block. */
	public BlockState m_60717_(Rotation rotation) {
		return this.block.m_6843_(this, rotation);
	}

	/** The block's collision shape for this state. */
	public VoxelShape collisionShape(BlockGetter level, BlockPos pos) {
		return this.block.m_5939_(this, level, pos, null);
	}

	/** The block's outline shape for this state. */
	public VoxelShape outlineShape(BlockGetter level, BlockPos pos) {
		return this.block.m_5940_(this, level, pos, null);
	}

	/**
	 * True when one box of the collision shape covers the whole given face of the block, so
	 * something can rest against that face.
	 */
	public boolean m_60783_(BlockGetter level, BlockPos pos, Direction face) {
		for (AABB box : collisionShape(level, pos).boxes()) {
			boolean coversX = box.lowX <= 0.0D && box.highX >= 1.0D;
			boolean coversY = box.lowY <= 0.0D && box.highY >= 1.0D;
			boolean coversZ = box.lowZ <= 0.0D && box.highZ >= 1.0D;
			boolean covers = switch (face) {
				case UP -> box.highY >= 1.0D && coversX && coversZ;
				case DOWN -> box.lowY <= 0.0D && coversX && coversZ;
				case NORTH -> box.lowZ <= 0.0D && coversX && coversY;
				case SOUTH -> box.highZ >= 1.0D && coversX && coversY;
				case WEST -> box.lowX <= 0.0D && coversY && coversZ;
				case EAST -> box.highX >= 1.0D && coversY && coversZ;
			};
			if (covers) {
				return true;
			}
		}
		return false;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("Block{").append(this.block).append('}');
		if (!this.settingValues.isEmpty()) {
			sb.append('[');
			boolean first = true;
			for (Map.Entry<Property<?>, Comparable<?>> e : this.settingValues.entrySet()) {
				if (!first) {
					sb.append(',');
				}
				first = false;
				sb.append(e.getKey().name()).append('=').append(e.getValue());
			}
			sb.append(']');
		}
		return sb.toString();
	}
}
