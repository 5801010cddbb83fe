// Stand-in for Minecraft's WoodType, written from this mod's calls.
package net.minecraft.world.level.block.state.properties;

public class WoodType {
}
