// Stand-in for Minecraft's BlockPos, written from this mod's calls.
package net.minecraft.core;

/** A block position; the with-ers return new positions. */
public class BlockPos extends Vec3i {
	public static final BlockPos ZERO = new BlockPos(0, 0, 0);

	public BlockPos(int x, int y, int z) {
		super(x, y, z);
	}

	public BlockPos(Vec3i v) {
		this(v.m_123341_(), v.m_123342_(), v.m_123343_());
	}

	/** The block position containing the given point. */
	public static BlockPos m_274561_(double x, double y, double z) {
		return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
	}

	public BlockPos offset(int dx, int dy, int dz) {
		return dx == 0 && dy == 0 && dz == 0 ? this : new BlockPos(m_123341_() + dx, m_123342_() + dy, m_123343_() + dz);
	}

	/** One block up. */
	public BlockPos m_7494_() {
		return m_121945_(Direction.UP);
	}

	/** One block down. */
	public BlockPos m_7495_() {
		return m_121945_(Direction.DOWN);
	}

	/** n blocks up. */
	public BlockPos m_6630_(int n) {
		return offset(0, n, 0);
	}

	/** n blocks down. */
	public BlockPos m_6625_(int n) {
		return offset(0, -n, 0);
	}

	/** n blocks east (+x). */
	public BlockPos m_122030_(int n) {
		return offset(n, 0, 0);
	}

	/** n blocks south (+z). */
	public BlockPos m_122020_(int n) {
		return offset(0, 0, n);
	}

	/** The neighbour on the given side. */
	public BlockPos m_121945_(Direction dir) {
		return offset(dir.getStepX(), dir.getStepY(), dir.getStepZ());
	}

	/** An unchanging copy (this one when already unchanging). */
	public BlockPos immutable() {
		return this;
	}

	/** A position whose coordinates can be changed in place. */
	public static class MutableBlockPos extends BlockPos {
		public MutableBlockPos() {
			this(0, 0, 0);
		}

		public MutableBlockPos(int x, int y, int z) {
			super(x, y, z);
		}

		public MutableBlockPos(double x, double y, double z) {
			this((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
		}

		public MutableBlockPos set(int x, int y, int z) {
			setX(x);
			setY(y);
			setZ(z);
			return this;
		}

		/** Moves this position one block to the given side. */
		public MutableBlockPos m_122173_(Direction dir) {
			return set(m_123341_() + dir.getStepX(), m_123342_() + dir.getStepY(), m_123343_() + dir.getStepZ());
		}

		@Override
		public BlockPos offset(int dx, int dy, int dz) {
			return new BlockPos(m_123341_() + dx, m_123342_() + dy, m_123343_() + dz);
		}

		@Override
		public BlockPos immutable() {
			return new BlockPos(this);
		}
	}
}
