// Stand-in for Minecraft's Direction, written from this mod's calls.
package net.minecraft.core;

/** The six sides of a block, with their unit offsets. */
public enum Direction {
	DOWN("down", 0, -1, 0),
	UP("up", 0, 1, 0),
	NORTH("north", 0, 0, -1),
	SOUTH("south", 0, 0, 1),
	WEST("west", -1, 0, 0),
	EAST("east", 1, 0, 0);

	private final String name;
	private final int stepX;
	private final int stepY;
	private final int stepZ;

	Direction(String name, int stepX, int stepY, int stepZ) {
		this.name = name;
		this.stepX = stepX;
		this.stepY = stepY;
		this.stepZ = stepZ;
	}

	public int getStepX() {
		return this.stepX;
	}

	public int getStepY() {
		return this.stepY;
	}

	public int getStepZ() {
		return this.stepZ;
	}

	/** The side with the negated offset. */
	public Direction m_122424_() {
		for (Direction d : values()) {
			if (d.stepX == -this.stepX && d.stepY == -this.stepY && d.stepZ == -this.stepZ) {
				return d;
			}
		}
		throw new IllegalStateException();
	}

	/** The horizontal side a quarter turn clockwise (seen from above); fails for UP and DOWN. */
	public Direction m_122427_() {
		switch (this) {
			case NORTH: return EAST;
			case EAST: return SOUTH;
			case SOUTH: return WEST;
			case WEST: return NORTH;
			default: throw new IllegalStateException("No horizontal turn for " + this);
		}
	}

	/** The horizontal side a quarter turn counter-clockwise (seen from above); fails for UP and DOWN. */
	public Direction m_122428_() {
		return m_122427_().m_122424_();
	}

	public boolean isHorizontal() {
		return this.stepY == 0;
	}

	public String getName() {
		return this.name;
	}

	@Override
	public String toString() {
		return this.name;
	}
}
