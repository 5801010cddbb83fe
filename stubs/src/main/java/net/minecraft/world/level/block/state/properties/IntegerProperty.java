// Stand-in for Minecraft's IntegerProperty, written from this mod's calls.
package net.minecraft.world.level.block.state.properties;

public class IntegerProperty {
}
