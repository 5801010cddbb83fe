// Stand-in for Minecraft's DirectionProperty, written from this mod's calls.
package net.minecraft.world.level.block.state.properties;

public class DirectionProperty {
}
