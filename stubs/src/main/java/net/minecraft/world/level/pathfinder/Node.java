// Stand-in for Minecraft's Node, written from this mod's calls.
package net.minecraft.world.level.pathfinder;

import net.minecraft.core.BlockPos;

/** One block position on a path. */
public class Node {
	public final int f_77271_;
	public final int f_77272_;
	public final int f_77273_;

	public Node(int x, int y, int z) {
		this.f_77271_ = x;
		this.f_77272_ = y;
		this.f_77273_ = z;
	}

	public BlockPos position() {
		return new BlockPos(this.f_77271_, this.f_77272_, this.f_77273_);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof Node n && n.f_77271_ == this.f_77271_ && n.f_77272_ == this.f_77272_ && n.f_77273_ == this.f_77273_;
	}

	@Override
	public int hashCode() {
		// Minecraft's Node caches a bit-packed hash, while this stub mixes the coordinates by 31
		// instead.
		return (this.f_77272_ * 31 + this.f_77273_) * 31 + this.f_77271_;
	}

	@Override
	public String toString() {
		return "Node{" + this.f_77271_ + ", " + this.f_77272_ + ", " + this.f_77273_ + "}";
	}
}
