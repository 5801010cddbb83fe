// Stand-in for Minecraft's BooleanProperty, written from this mod's calls.
package net.minecraft.world.level.block.state.properties;

public class BooleanProperty {
}
