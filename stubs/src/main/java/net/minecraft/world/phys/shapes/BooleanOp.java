// Stand-in for Minecraft's BooleanOp, written from this mod's calls.
package net.minecraft.world.phys.shapes;

public class BooleanOp {
}
