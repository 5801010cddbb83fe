// Stand-in for Minecraft's MoverType, written from this mod's calls.
package net.minecraft.world.entity;

public class MoverType {
}
