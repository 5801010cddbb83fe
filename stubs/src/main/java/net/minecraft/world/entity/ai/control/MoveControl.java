// Stand-in for Minecraft's MoveControl, written from this mod's calls.
package net.minecraft.world.entity.ai.control;

public class MoveControl {
}
